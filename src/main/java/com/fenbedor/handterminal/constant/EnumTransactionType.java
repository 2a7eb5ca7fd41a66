/*
 * Lists five transaction kinds as plain constants, with no fields or behavior.
 */
package com.fenbedor.handterminal.constant;

public enum EnumTransactionType {
    Load,
    UnLoad,
    Distribution,
    DistributionLoad,
    DistributionUnLoad,
}
