/*
 * Adds a shelf's ShelfId and ShelfCode strings to the inherited status fields.
 */
package com.fenbedor.handterminal.network.response;

public class ShelfIdResponse extends _BaseResponse {

    public String ShelfId;
    public String ShelfCode;
}
