package com.cashfree.pg.ui.hidden.utils;

import java.util.regex.Pattern;

/**
 * Card schemes by their public number ranges (IIN prefix and length), matched against the whole
 * number without spaces. The ranges overlap (RuPay's 6521-6531 lies in Discover's 65, and both in
 * Maestro's 5x/6x), so CardUtil.validCardTypes tries the narrower ones first.
 */
public enum CardType {
    /**
     * A 4 followed by 12, 15 or 18 more digits, giving lengths of 13, 16 or 19.
     */
    VISA("4\\d{12}(\\d{3}){0,2}"),
    /**
     * A prefix of 51-55 or 2221-2720, then 12 digits, so the length is always 16.
     */
    MASTERCARD("(5[1-5]\\d{2}|222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[01]\\d|2720)\\d{12}"),
    RU_PAY("(508[5-9]\\d{2}|60698[5-9]|60699\\d|607[0-8]\\d{2}|6079[0-7]\\d|60798[0-4]"
            + "|6080(0[1-9]|[1-9]\\d)|608[1-4]\\d{2}|608500|6521[5-9]\\d|652[2-9]\\d{2}|6530\\d{2}|6531[0-4]\\d)\\d{10}"),
    /**
     * Lengths are 16 to 19 for both the 6011/644-659 branch and the 622126-622925 branch.
     */
    DISCOVER("(6011|64[4-9]\\d|65\\d{2})\\d{12,15}|622(12[6-9]|1[3-9]\\d|[2-8]\\d{2}|9[01]\\d|92[0-5])\\d{10,13}"),
    AMEX("3[47]\\d{13}"),
    DINERS_CLUB("3(0[0-59]|[689]\\d)\\d{11,16}"),
    JCB("35(2[89]|[3-8]\\d)\\d{12,15}"),
    MAESTRO("(5[06-9]|6\\d)\\d{10,17}"),
    UNKNOWN("\\d+"),
    /**
     * Matches only the empty string; UNKNOWN takes any other run of digits.
     */
    EMPTY("");

    private final Pattern pattern;

    CardType(String regex) {
        pattern = Pattern.compile(regex);
    }

    public Pattern getPattern() {
        return pattern;
    }
}
