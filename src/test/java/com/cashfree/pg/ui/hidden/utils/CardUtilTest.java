/*
 * Checks CardUtil's formatting of card numbers, its removal of spaces, its card-type detection and
 * its MM/YY expiry rule, as plain JUnit without Robolectric.
 */
package com.cashfree.pg.ui.hidden.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class CardUtilTest {
    @Test
    public void formatsSanitisesTypesAndChecksExpiry() {
        // README
        CardUtil.CardFormatResult card = CardUtil.getCardNumberFormatted("4111111111111111", 16);
        String shown = card.getFormattedNumber();
        // The spaced text is passed in, so type detection is expected to ignore the spaces.
        CardType type = CardUtil.getCardType(shown);

        assertEquals("4111 1111 1111 1111", shown);
        assertEquals(19, card.getCursorPosition());
        assertEquals(CardType.VISA, type);
        assertEquals("4111111111111111", CardUtil.getCardNumberSanitised(shown));
        assertTrue(CardUtil.isValidDateInMMYY("01/99"));
    }

    @Test
    public void cursorInTheMiddleStays() {
        // Position 2 lies before the space added after the fourth digit, so it does not move;
        // isUpdated is true because the text changed.
        CardUtil.CardFormatResult card = CardUtil.getCardNumberFormatted("41111", 2);
        assertEquals("4111 1", card.getFormattedNumber());
        assertEquals(2, card.getCursorPosition());
        assertTrue(card.isUpdated());
    }

    @Test
    public void eachCardTypeIsTheFirstMatch() {
        // 6521500000000000 and 6500000000000002 share the 65 prefix but expect different types, so
        // the order of the checks decides. "4111" is too short to count as VISA.
        String[][] cases = {
                {"4012888888881881", "VISA"}, {"5555555555554444", "MASTERCARD"},
                {"2221000000000009", "MASTERCARD"}, {"6521500000000000", "RU_PAY"},
                {"5085000000000000", "RU_PAY"}, {"6011111111111117", "DISCOVER"},
                {"6500000000000002", "DISCOVER"}, {"378282246310005", "AMEX"},
                {"30569309025904", "DINERS_CLUB"}, {"3530111333300000", "JCB"},
                {"6759649826438453", "MAESTRO"}, {"4111", "UNKNOWN"}, {"", "EMPTY"}};
        for (String[] c : cases) {
            // The number is the failure message, so a failure names its case; a misspelt type name
            // makes valueOf throw.
            assertEquals(c[0], CardType.valueOf(c[1]), CardUtil.getCardType(c[0]));
        }
    }

    @Test
    public void expiryMonthRule() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mmyy = new SimpleDateFormat("MM/yy");
        assertTrue(CardUtil.isValidDateInMMYY(mmyy.format(calendar.getTime())));
        assertFalse(CardUtil.isValidDateInMMYY("00/99"));
        // In January, this rolls back to December of the year before, so the check also spans a
        // year boundary.
        calendar.add(Calendar.MONTH, -1);
        assertFalse(CardUtil.isValidDateInMMYY(mmyy.format(calendar.getTime())));
    }
}
