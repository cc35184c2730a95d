// Stand-in for Minecraft 1.21.1 (net.minecraft.network.FriendlyByteBuf): a plain growable byte buffer with separate
// read and write positions (vanilla wraps a netty ByteBuf), with Minecraft's varint and string encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {}

    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.length > 0 ? bytes.clone() : data;
        writerIndex = bytes.length;
    }

    public int readableBytes() { return writerIndex - readerIndex; }
    public byte[] copyReadableBytes() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int value) { return writeByte(value >> 24).writeByte(value >> 16).writeByte(value >> 8).writeByte(value); }
    public int readInt() { return (readByte() & 0xFF) << 24 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | readByte() & 0xFF; }
    public FriendlyByteBuf writeLong(long value) { return writeInt((int) (value >> 32)).writeInt((int) value); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public FriendlyByteBuf writeVarInt(int value) { return writeVarLong(value & 0xFFFFFFFFL); }
    public int readVarInt() { return (int) readVar(35); }
    public FriendlyByteBuf writeVarLong(long value) {
        while ((value & -128L) != 0L) {
            writeByte((int) (value & 127L) | 128);
            value >>>= 7;
        }
        return writeByte((int) value);
    }
    public long readVarLong() { return readVar(70); }

    private long readVar(int maxBits) {
        long value = 0L;
        for (int shift = 0; ; shift += 7) {
            if (shift >= maxBits) throw new RuntimeException(maxBits == 35 ? "VarInt too big" : "VarLong too big");
            byte b = readByte();
            value |= (long) (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public FriendlyByteBuf writeUtf(String value) { return writeUtf(value, 32767); }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        // This stub throws IllegalStateException here, where vanilla's encoder throws netty's
        // EncoderException.
        if (value.length() > maxLength) throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public String readUtf() { return readUtf(32767); }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        // A bad length or oversize string gives IllegalStateException in this stub, where vanilla
        // throws netty's DecoderException.
        if (length < 0 || length > maxLength * 3 || length > readableBytes())
            throw new IllegalStateException("The received encoded string buffer length is not allowed (" + length + ")");
        String s = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

}
