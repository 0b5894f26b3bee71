package tv.qualatia.habit.fragments;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;

/**
 * Turns a user name into a key that orders Chinese names by their reading.
 */
class SortKeyConverter {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    CollationKey getSortKey(String name) {
        return collator.getCollationKey(name);
    }
}
