/*
 * Builds display rows for work order movements and puts them in order. The three transform methods
 * share one field mapping and differ only in which movements they keep and in sorttype, which
 * compareTo reads to choose its first sort key. findAndUp then moves a scanned product's row to
 * the top and marks it active. Each method clears and refills the list it is given and returns
 * that same list.
 */
package com.fenbedor.handterminal.Adapter.Model;

import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;

import java.util.List;

public class OrderDetailModel implements Comparable<OrderDetailModel>{
    public String id;
    public String code;
    public String totalStatus;
    public String shelf;
    public String status;
    /**
     * Chooses compareTo's first key: 0 for shelf only, 1 for underload, 2 for complate; it is set
     * by whichever transform built the row.
     */
    int sorttype;
    public String name;
    public String unit;
    public boolean complate;
    public boolean overload;
    public boolean active;


    /**
     * True when some but not all of the quantity is read; a row with nothing read has none of
     * complate, overload or underload set.
     */
    public boolean underload;


    public static List<OrderDetailModel> DataTransformfull(List<OrderDetailModel> data, List<WarehouseWorkOrderMovement> movements ){
        // Keeps every movement, with sorttype 0 so that sorting is by shelf alone.
        data.clear();

        for(WarehouseWorkOrderMovement movement: movements) {
            OrderDetailModel model = new OrderDetailModel();
            model.id = movement.Id;
            model.sorttype = 0;
            // Reads converted by the rate and truncated, over ReadToBeQuantity; e.g. 10 read at a
            // rate of 4 with a ReadToBeQuantity of 5 shows "2/5".
            model.status = String.valueOf(Double.valueOf((movement.ReadQuantity/movement.getRate())).intValue()) + "/" + String.valueOf(movement.ReadToBeQuantity.intValue());
            // Raw read count over the ordered quantity, e.g. "10/20".
            model.totalStatus = String.valueOf(movement.ReadQuantity.intValue()) + "/" + String.valueOf(movement.Quantity.intValue());
            model.code = movement.ProductCode;
            model.unit = movement.ProductUnitName;
            model.shelf = movement.ShelfAddress;
            model.name = movement.ProductName;
            if (movement.Brand != null) {
                model.name = movement.Brand + " " +  movement.ProductName;
            }
            // Compared through doubleValue(), since == on two boxed numbers would compare object
            // identity rather than value.
            model.complate = movement.ReadQuantity.doubleValue() == movement.Quantity.doubleValue();
            model.overload = movement.ReadQuantity > movement.Quantity;
            model.underload = movement.ReadQuantity > 0 && movement.ReadQuantity < movement.Quantity;
            data.add(model);
        }
        return data;
    };
    public static List<OrderDetailModel> DataTransform(List<OrderDetailModel> data, List<WarehouseWorkOrderMovement> movements ){
        data.clear();

        for(WarehouseWorkOrderMovement movement: movements) {
            OrderDetailModel model = new OrderDetailModel();
            model.id = movement.Id;
            // These rows keep only movements read below their quantity, and they sort rows with
            // nothing read ahead of partly read ones.
            model.sorttype = 1;
            model.status = String.valueOf(Double.valueOf((movement.ReadQuantity/movement.getRate())).intValue()) + "/" + String.valueOf(movement.ReadToBeQuantity.intValue());
            model.totalStatus = String.valueOf(movement.ReadQuantity.intValue()) + "/" + String.valueOf(movement.Quantity.intValue());
            model.code = movement.ProductCode;
            model.unit = movement.ProductUnitName;
            model.shelf = movement.ShelfAddress;
            model.name = movement.ProductName;
            if (movement.Brand != null) {
                model.name = movement.Brand + " " +  movement.ProductName;
            }
            model.complate = movement.ReadQuantity.doubleValue() == movement.Quantity.doubleValue();
            model.overload = movement.ReadQuantity > movement.Quantity;
            model.underload = movement.ReadQuantity > 0 && movement.ReadQuantity < movement.Quantity;



            // Only movements that are not fully read yet
            if (movement.ReadQuantity < movement.Quantity) {
                data.add(model);
            }
        }
        return data;
    };


    public static List<OrderDetailModel> DataTransformReaded(List<OrderDetailModel> data, List<WarehouseWorkOrderMovement> movements ){
        data.clear();

        for(WarehouseWorkOrderMovement movement: movements) {
            OrderDetailModel model = new OrderDetailModel();
            model.id = movement.Id;
            // Keeps only complete or overloaded movements; in compareTo, overloaded rows (complate
            // false) come before complete ones.
            model.sorttype = 2;
            model.status = String.valueOf(Double.valueOf((movement.ReadQuantity/movement.getRate())).intValue()) + "/" + String.valueOf(movement.ReadToBeQuantity.intValue());
            model.totalStatus = String.valueOf(movement.ReadQuantity.intValue()) + "/" + String.valueOf(movement.Quantity.intValue());
            model.code = movement.ProductCode;
            model.unit = movement.ProductUnitName;
            model.shelf = movement.ShelfAddress;
            model.name = movement.ProductName;
            if (movement.Brand != null) {
                model.name = movement.Brand + " " +  movement.ProductName;
            }
            model.complate = movement.ReadQuantity.doubleValue() == movement.Quantity.doubleValue();
            model.overload = movement.ReadQuantity > movement.Quantity;
            model.underload = movement.ReadQuantity > 0 && movement.ReadQuantity < movement.Quantity;



            if (model.complate || model.overload ) {
                data.add(model);
            }
        }
        return data;
    };



    @Override
    public int compareTo(OrderDetailModel model) {
        // Example under sorttype 1: an unread row against an underloaded one gives -1, so the
        // unread row sorts first. On a tie, shelves compare as strings, so "A10" precedes "A2".
        int result =0;
        if (sorttype == 1) {
            result = Boolean.compare(this.underload, model.underload);
        }
        else if (sorttype == 2) {
            result = Boolean.compare(this.complate, model.complate);
        }
        if (result != 0) {
            return result;
        }
        else {
            // If either shelf is null, the two rows count as equal.
            if ( this.shelf != null&& model.shelf != null) {
                return this.shelf.compareTo(model.shelf);
            }
        }

        return 0;
    };

    /**
     * The matched row is moved from its place to index 0, and the row that was on top before,
     * the one marked by the previous scan, is no longer active.
     */
    public static List<OrderDetailModel> findAndUp(List<OrderDetailModel> data, String Barcode){
        OrderDetailModel top = null;

        // Marks the first row with the given barcode as active and moves it to the top
        for(OrderDetailModel movement: data) {
            // The break is needed because the list is changed inside the for-each loop, and
            // continuing after the remove and add would make a standard list's iterator throw
            // ConcurrentModificationException.
            if (movement.code.equals(Barcode) ){
                // If the match is already at index 0, top and movement are the same object, so it
                // is cleared and then set and ends active. With no match, the list is left as it
                // was.
                top = data.get(0);
                top.active = false;
                movement.active = true;
                data.remove(movement);
                data.add(0, movement);
                break;
            }
        }
        return data;
    };
}
