/*
 * Helpers for card entry: grouping a typed number into blocks of four with the cursor kept in
 * step, stripping whitespace, detecting the card type by pattern, and checking an MM/YY expiry.
 * Each method is static and works only on the string passed in.
 */
package com.cashfree.pg.ui.hidden.utils;

import com.cashfree.pg.base.util.CFTextUtil;

import java.util.Calendar;

public class CardUtil {
    /**
     * Order sets precedence in getCardType: the first matching pattern wins, so UNKNOWN and EMPTY
     * are tried last.
     */
    public static final CardType[] validCardTypes = new CardType[] {
            CardType.VISA,
            CardType.MASTERCARD,
            CardType.RU_PAY,
            CardType.DISCOVER,
            CardType.AMEX,
            CardType.DINERS_CLUB,
            CardType.JCB,
            CardType.MAESTRO,
            CardType.UNKNOWN,
            CardType.EMPTY
    };

    public static CardFormatResult getCardNumberFormatted(String cardNumberRaw, int cursorPosition) {
        if (CFTextUtil.isEmpty(cardNumberRaw)) {
            return new CardFormatResult(
                    cardNumberRaw,
                    cardNumberRaw,
                    false,
                    cardNumberRaw.length()
            );
        }

        // Spaces are stripped and re-inserted after every four characters; characters past the
        // sixteenth are left out, so the output is at most 19 characters.
        String sanitizedCardNumberRaw = cardNumberRaw.replaceAll("\\s", "");
        StringBuilder cardNumberFormatted = new StringBuilder();

        final int upperBound = sanitizedCardNumberRaw.length();
        cardNumberFormatted.append(sanitizedCardNumberRaw.substring(0, Math.min(4, upperBound)));

        if (upperBound > 4) {
            cardNumberFormatted.append(" ").append(sanitizedCardNumberRaw.substring(4, Math.min(8, upperBound)));
        }

        if (upperBound > 8) {
            cardNumberFormatted.append(" ").append(sanitizedCardNumberRaw.substring(8, Math.min(12, upperBound)));
        }

        if (upperBound > 12) {
            cardNumberFormatted.append(" ").append(sanitizedCardNumberRaw.substring(12, Math.min(16, upperBound)));
        }

        String formattedValue = cardNumberFormatted.toString();

        // Only a cursor at the end of the raw input moves, to the end of the formatted text;
        // otherwise it keeps its index. Example: "12345" with cursor 5 gives "1234 5", cursor 6,
        // updated true.
        final int newCursorPosition = cursorPosition == cardNumberRaw.length() ? formattedValue.length() : cursorPosition;
        return new CardFormatResult(
                formattedValue,
                cardNumberRaw,
                !formattedValue.equals(cardNumberRaw),
                newCursorPosition
        );
    }

    public static String getCardNumberSanitised(String cardNumberRaw) {
        return CFTextUtil.isEmpty(cardNumberRaw) ? cardNumberRaw : cardNumberRaw.replaceAll("\\s", "");
    }

    public static CardType getCardType(String cardNumberRaw) {
        // Whitespace is removed first, so "1234 5678" and "12345678" are tested alike.
        String sanitizedCardNumberRaw = cardNumberRaw.replaceAll("\\s", "");
        for(CardType cardType : validCardTypes) {
            if(cardType.getPattern().matcher(sanitizedCardNumberRaw).matches()) {
                return cardType;
            }
        }

        return CardType.UNKNOWN;
    }

    public static class CardFormatResult {
        public String formattedNumber;
        public boolean updated = false;
        public int cursorPosition;

        public CardFormatResult(String formattedNumber, String original, boolean updated, int cursorPosition) {
            this.formattedNumber = formattedNumber;
            this.updated = updated;
            this.cursorPosition = cursorPosition;
        }

        public int getCursorPosition() {
            return cursorPosition;
        }

        public String getFormattedNumber() {
            return formattedNumber;
        }

        public boolean isUpdated() {
            return updated;
        }
    }

    /**
     * Expects a month and a two-digit year split by "/"; a missing part or a non-number is caught
     * and returns false.
     */
    public static boolean isValidDateInMMYY(final String string) {
        String[] parts = string.split("/");

        try {
            int month = Integer.parseInt(parts[0]);
            int year = Integer.parseInt(parts[1]);

            if(month < 1 || month > 12) {
                return false;
            }

            // Only the last two digits of the current year are compared, matching the two-digit
            // input year.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
            // Calendar.MONTH is zero-based, so January is 0.
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            if(year < currentYear) {
                return false;
            }

            // A later year passes for any month from 1 to 12; in the current year, the current
            // month still counts as valid.
            return (year != currentYear) || (month >= currentMonth);
        } catch (Exception e) {}

        return false;
    }
}
