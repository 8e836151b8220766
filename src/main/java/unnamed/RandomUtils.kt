package unnamed

import kotlin.random.Random

/**
 * Random numbers within ranges.
 */
object RandomUtils {

    /**
     * Builds an inclusive range, so nextRange(1, 3) allows 1, 2 and 3. If from exceeds to, the
     * range is empty and nextInt throws.
     */
    @JvmStatic
    fun nextRange(from: Int, to: Int): IntRange = from..to

    @JvmStatic
    fun nextInt(range: IntRange, random: Random): Int = range.random(random)
}
