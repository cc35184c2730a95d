/*
 * Tests ExpressionEvaluator, which evaluates arithmetic strings with variables and yields NaN for
 * malformed input. Also tests WeightedRandom, which picks from a list by per-entry weights.
 */
package com.bratedex.ffutilities.api.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.Test;

class ExpressionAndWeightTest {

    @Test
    void expressionsFollowPrecedenceFunctionsAndVariables() {
        Map<String, Double> vars = Map.of("level", 3.0, "base", 2.0);
        assertEquals(14.0, ExpressionEvaluator.evaluate("base + level * 4", vars));
        assertEquals(20.0, ExpressionEvaluator.evaluate("(base + level) * 4", vars));
        // Unary minus and unary plus are both accepted: -2 + (+1) = -1.
        assertEquals(-1.0, ExpressionEvaluator.evaluate("-base + +1", vars));
        // Variable names match regardless of case: LEVEL reads level = 3, so min(3, 1) = 1 and
        // max(5, 1) = 5.
        assertEquals(5.0, ExpressionEvaluator.evaluate("max(abs(-5), min(LEVEL, 1))", vars));
        assertEquals(0.5, ExpressionEvaluator.evaluate("1 / base", vars));
    }

    @Test
    void malformedExpressionsGiveNaN() {
        Map<String, Double> vars = Map.of("x", 1.0);
        // The list covers an empty string, a dangling operator, an unclosed and an unmatched
        // parenthesis, an unknown variable and function, an unknown operator, a wrong argument
        // count and two adjacent numbers.
        for (String bad : new String[] {"", "1 +", "(1", "y * 2", "pow(2, 3)", "2 $ 3", "min(1)", "1 2", "1)"}) {
            assertTrue(Double.isNaN(ExpressionEvaluator.evaluate(bad, vars)), bad);
        }
        assertTrue(Double.isNaN(ExpressionEvaluator.evaluate(null, vars)));
    }

    @Test
    void weightedPickSkipsNonPositiveWeights() {
        RandomSource random = RandomSource.create(42L);
        Map<String, Integer> weights = Map.of("never", 0, "negative", -5, "a", 1, "b", 3);
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            picked.add(WeightedRandom.pick(List.of("never", "a", "negative", "b"), weights::get, random));
        }
        assertEquals(Set.of("a", "b"), picked);
        // When no entry has a positive weight, the test expects the first entry back rather than
        // an exception, while an empty list throws.
        assertEquals("never", WeightedRandom.pick(List.of("never", "negative"), weights::get, random));
        assertThrows(IllegalArgumentException.class, () -> WeightedRandom.pick(List.of(), weights::get, random));
    }
}
