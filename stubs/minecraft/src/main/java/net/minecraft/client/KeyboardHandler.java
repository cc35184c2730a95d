// Stand-in for Minecraft 1.21.1 (net.minecraft.client.KeyboardHandler): receives GLFW key events through
// keyPress (as the window callback would call it) and remembers which keys are held.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

public class KeyboardHandler {
    public static final int GLFW_RELEASE = 0, GLFW_PRESS = 1, GLFW_REPEAT = 2;
    private final Set<Integer> down = new HashSet<>();

    public void keyPress(long windowPointer, int key, int scanCode, int action, int modifiers) {
        if (action == GLFW_RELEASE) down.remove(key);
        else down.add(key);
    }

    /** Stand-in for glfwGetKey(window, key) == GLFW_PRESS. */
    public boolean isKeyDown(int key) { return down.contains(key); }
}
