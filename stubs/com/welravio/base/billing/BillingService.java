package com.welravio.base.billing;

/**
 * Stand-in for the app store's billing service, which this build cannot reach. It answers every
 * offer as unpaid. Only a test's own call to setPaidForTest(true) makes it answer paid.
 */
public final class BillingService
{
    private static boolean paidForTest;

    /** Asks the store to charge for an offer (1 to 7); true when it is paid. */
    public static boolean pay(int offer)
    {
        return paidForTest;
    }

    /** Test hook only: makes the next answers paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid)
    {
        paidForTest = paid;
    }
}
