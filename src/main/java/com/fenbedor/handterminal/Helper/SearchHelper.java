/*
 * Linear lookups over the session's shared movement lists that return the first entry whose
 * ProductId or Id equals the given id, or null when none does.
 */
package com.fenbedor.handterminal.Helper;

import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;

public class SearchHelper {
    public static WarehouseWorkOrderMovement getProduct(String id){
        // Reads the SessionData lists directly, so they must be loaded before either lookup is
        // called.
        for (WarehouseWorkOrderMovement m : SessionData.workOrderMovements){
            if (m.ProductId.equals(id))
                return m;
        }
        return null;
    }

    public static WarehouseWorkOrderReadMovement getReadMovment(String id){
        for (WarehouseWorkOrderReadMovement m : SessionData.workOrderReadMovements){
            if (m.Id.equals(id))
                return m;
        }
        return null;
    }
}
