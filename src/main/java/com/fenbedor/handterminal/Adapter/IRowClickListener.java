/*
 * Row callbacks, given an id, index, position string or product code.
 */
package com.fenbedor.handterminal.Adapter;

public interface IRowClickListener {

    void rowClickListener(String id);
    void rowInfoClickListener(String id);

}
