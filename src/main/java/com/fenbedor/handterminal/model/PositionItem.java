/*
 * Carries one position's id, reference number, planning date and plate number.
 */
package com.fenbedor.handterminal.model;

import java.util.Date;

public class PositionItem {
    public String Id;
    public String PositionRefNumber;
    public Date PlanningDate;
    public String PlateNumber;
}
