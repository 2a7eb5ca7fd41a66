/*
 * Wraps a single list of PositionItem entries, with no inherited status fields.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.PositionItem;

import java.util.List;

public class PositionListResponse {

    public List<PositionItem> Positions;
}
