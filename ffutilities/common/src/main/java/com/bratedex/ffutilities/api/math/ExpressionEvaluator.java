/*
 * Evaluates arithmetic formula strings against a map of named numbers, giving a double, or NaN on
 * any failure. The Tokenizer turns the text into a token list that ends in an EOF sentinel. The
 * Parser then walks that list with one cursor, using one method per grammar level and computing
 * values as it parses rather than building a tree. Each evaluate call creates a new Tokenizer and
 * Parser, so no state carries over between calls.
 */
package com.bratedex.ffutilities.api.math;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A tiny, safe numeric-expression evaluator for config formulas.
 *
 * <p>Grammar (recursive descent):
 * <pre>
 *   expression := term (('+' | '-') term)*
 *   term       := unary (('*' | '/') unary)*
 *   unary      := ('-' | '+') unary | primary
 *   primary    := NUMBER | IDENT | call | '(' expression ')'
 *   call       := 'abs' '(' expression ')' | ('min' | 'max') '(' expression ',' expression ')'
 * </pre>
 *
 * Supported functions: {@code min}, {@code max}, {@code abs}. Variables come from the supplied
 * {@link Map}. There is no access to Java, the filesystem or reflection — only arithmetic over
 * the provided variables — which makes it safe to drive from a config file.
 *
 * <p>Any syntax error, unknown variable or unknown function throws {@link IllegalArgumentException}
 * internally; {@link #evaluate} instead returns {@link Double#NaN} on failure so a bad config line
 * degrades gracefully rather than crashing.
 */
public final class ExpressionEvaluator {

    private ExpressionEvaluator() {}

    /**
     * Evaluates {@code expression} with {@code vars} in scope. On a null/blank/invalid expression
     * returns {@link Double#NaN}.
     */
    public static double evaluate(String expression, Map<String, Double> vars) {
        // Null is checked here because the Tokenizer calls trim on its input; blank text returns
        // NaN without tokenizing.
        if (expression == null || expression.isBlank()) return Double.NaN;
        try {
            Parser parser = new Parser(new Tokenizer(expression).tokenize(), vars);
            double value = parser.parseExpression();
            // Requiring EOF after the top-level expression rejects trailing input: for "1 2",
            // parseExpression returns 1 and stops at the second NUMBER, so this throws and the
            // result is NaN rather than 1.
            parser.expect(TokenType.EOF);
            return value;
        } catch (Exception e) {
            // This also catches NumberFormatException from malformed numbers such as "1.2.3".
            // Division by zero throws nothing and yields Infinity or NaN under double arithmetic.
            return Double.NaN;
        }
    }


    /**
     * EOF is appended as the last token so that peek() always has a token to return at end of
     * input, letting every loop stop on a type mismatch instead of a bounds check.
     */
    private enum TokenType { NUMBER, IDENT, PLUS, MINUS, STAR, SLASH, LPAREN, RPAREN, COMMA, EOF }

    /**
     * number is meaningful only for NUMBER tokens and is 0 otherwise; text carries identifier
     * names.
     */
    private record Token(TokenType type, String text, double number) {}

    private static final class Tokenizer {
        private final String src;
        /**
         * Cursor into the trimmed src, advanced by tokenize, number() and ident().
         */
        private int pos;

        Tokenizer(String src) { this.src = src.trim(); }

        List<Token> tokenize() {
            List<Token> tokens = new ArrayList<>();
            while (pos < src.length()) {
                char c = src.charAt(pos);
                if (Character.isWhitespace(c)) {
                    pos++;
                } else if (Character.isDigit(c) || c == '.') {
                    tokens.add(number());
                } else if (Character.isLetter(c) || c == '_') {
                    tokens.add(ident());
                } else {
                    switch (c) {
                        case '+' -> { tokens.add(new Token(TokenType.PLUS, "+", 0)); pos++; }
                        case '-' -> { tokens.add(new Token(TokenType.MINUS, "-", 0)); pos++; }
                        case '*' -> { tokens.add(new Token(TokenType.STAR, "*", 0)); pos++; }
                        case '/' -> { tokens.add(new Token(TokenType.SLASH, "/", 0)); pos++; }
                        case '(' -> { tokens.add(new Token(TokenType.LPAREN, "(", 0)); pos++; }
                        case ')' -> { tokens.add(new Token(TokenType.RPAREN, ")", 0)); pos++; }
                        case ',' -> { tokens.add(new Token(TokenType.COMMA, ",", 0)); pos++; }
                        default -> throw new IllegalArgumentException("Unexpected char: " + c);
                    }
                }
            }
            tokens.add(new Token(TokenType.EOF, "", 0));
            return tokens;
        }

        private Token number() {
            int start = pos;
            while (pos < src.length() && (Character.isDigit(src.charAt(pos)) || src.charAt(pos) == '.')) pos++;
            String text = src.substring(start, pos);
            return new Token(TokenType.NUMBER, text, Double.parseDouble(text));
        }

        private Token ident() {
            int start = pos;
            while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos)) || src.charAt(pos) == '_')) pos++;
            return new Token(TokenType.IDENT, src.substring(start, pos), 0);
        }
    }

    private static final class Parser {
        private final List<Token> tokens;
        private final Map<String, Double> vars;
        /**
         * Cursor into tokens. No rule consumes the EOF token except the final expect(EOF), so
         * peek() stays in bounds.
         */
        private int pos;

        Parser(List<Token> tokens, Map<String, Double> vars) {
            this.tokens = tokens;
            this.vars = vars;
        }

        private Token peek() { return tokens.get(pos); }

        private Token consume() { return tokens.get(pos++); }

        double parseExpression() {
            double left = parseTerm();
            // The loop makes + and - left-associative: "8 - 3 - 2" computes (8 - 3) - 2 = 3.
            while (peek().type() == TokenType.PLUS || peek().type() == TokenType.MINUS) {
                Token op = consume();
                double right = parseTerm();
                left = op.type() == TokenType.PLUS ? left + right : left - right;
            }
            return left;
        }

        private double parseTerm() {
            // Operands come from parseUnary, so * and / bind tighter than + and -: "1 + 2 * 3"
            // gives 7.
            double left = parseUnary();
            while (peek().type() == TokenType.STAR || peek().type() == TokenType.SLASH) {
                Token op = consume();
                double right = parseUnary();
                left = op.type() == TokenType.STAR ? left * right : left / right;
            }
            return left;
        }

        private double parseUnary() {
            // Sign handling sits below * and / and recurses, so "-2 * 3" is (-2) * 3 = -6 and
            // "--2" is 2.
            if (peek().type() == TokenType.MINUS) {
                consume();
                return -parseUnary();
            }
            if (peek().type() == TokenType.PLUS) {
                consume();
                return parseUnary();
            }
            return parsePrimary();
        }

        private double parsePrimary() {
            Token t = peek();
            if (t.type() == TokenType.NUMBER) {
                consume();
                return t.number();
            }
            if (t.type() == TokenType.IDENT) {
                consume();
                // Lowercasing makes names case-insensitive on the formula side: "Speed" and
                // "SPEED" both look up "speed", so map keys must be lowercase to be found.
                String name = t.text().toLowerCase();
                // Function call
                if (peek().type() == TokenType.LPAREN) {
                    consume(); // '('
                    if (name.equals("abs")) {
                        double a = parseExpression();
                        expect(TokenType.RPAREN);
                        return Math.abs(a);
                    }
                    if (name.equals("min") || name.equals("max")) {
                        // Each argument is a full expression, so nested forms such as "max(a,
                        // min(b, 1) * 2)" work.
                        double a = parseExpression();
                        expect(TokenType.COMMA);
                        double b = parseExpression();
                        expect(TokenType.RPAREN);
                        return name.equals("min") ? Math.min(a, b) : Math.max(a, b);
                    }
                    throw new IllegalArgumentException("Unknown function: " + name);
                }
                // Variable
                Double v = vars.get(name);
                // Map.get gives null for an absent name; throwing here makes evaluate return NaN
                // for an unknown variable.
                if (v == null) throw new IllegalArgumentException("Unknown variable: " + name);
                return v;
            }
            // Parentheses restart at the lowest precedence level, so "(1 + 2) * 3" gives 9.
            if (t.type() == TokenType.LPAREN) {
                consume();
                double v = parseExpression();
                expect(TokenType.RPAREN);
                return v;
            }
            throw new IllegalArgumentException("Unexpected token: " + t.type());
        }

        private void expect(TokenType type) {
            // The token is consumed only when its type matches; the message names both the
            // expected type and the type found.
            if (peek().type() != type) throw new IllegalArgumentException("Expected " + type + " but got " + peek().type());
            consume();
        }
    }
}
