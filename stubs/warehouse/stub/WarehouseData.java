/*
 * The stub warehouse service's state (see WarehouseStubService), read from
 * stubs/warehouse-data.json and changed in memory by the calls it serves.
 */
package warehouse.stub;

import com.fenbedor.handterminal.model.Warehouse;
import com.fenbedor.handterminal.model.WarehouseCountingDetail;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarehouseData {
    public List<User> Users;
    public List<Warehouse> Warehouses;
    public List<Product> Products;
    public List<Shelf> Shelves;
    public List<Stock> Stock;
    public List<PalletDefinition> PalletDefinitions;
    public List<Order> WorkOrders;
    public List<Counting> Countings;

    public static class User {
        public String UserName;
        public String Password;
        public List<String> Warehouses;
    }

    public static class Product {
        public String Id, Code, Name, Brand, UnitId, UnitName;
        public int UnitAmount;
        public double Price;
        public List<String> Barcodes;
        public String ParcelBarcode, PackageBarcode, PaletteBarcode;
        public int ParcelAmount, PackageAmount, PaletteAmount;

        /**
         * The unit name and amount in base units that a scanned code stands for, or null when the
         * code is none of this product's.
         */
        public Level levelOf(String code) {
            if (code.equals(Code) || Barcodes.contains(code))
                return new Level(UnitName, UnitAmount);
            if (code.equals(ParcelBarcode))
                return new Level("Koli", ParcelAmount);
            if (code.equals(PackageBarcode))
                return new Level("Paket", PackageAmount);
            if (code.equals(PaletteBarcode))
                return new Level("Palet", PaletteAmount);
            return null;
        }
    }

    public static class Level {
        public final String unitName;
        public final int amount;

        Level(String unitName, int amount) {
            this.unitName = unitName;
            this.amount = amount;
        }
    }

    public static class Shelf {
        public String Id, WarehouseId, Code, AreaId, AreaCode;
    }

    /** A quantity of one product on one shelf, on a pallet or not. */
    public static class Stock {
        public String Id, ShelfId, ProductId, PalletDefinitionId;
        public double Quantity;
    }

    public static class PalletDefinition {
        public String Id, WarehouseId, Code, Name, Barcode;
    }

    /** A work order: Direction is In or Out, Status is Open, Working, Completed or Cancelled. */
    public static class Order {
        public String Id, WarehouseId, Direction, Status, RefNo, OrderNo, WayBillNo, Supplier;
        public String UnloadingCustomerName, DarkStoreRefNumber, Description, Blocks;
        /** The data file dates an order by days before the service starts. */
        public int DaysAgo;
        public Date Date;
        public List<Line> Movements = new ArrayList<>();
        public List<WarehouseWorkOrderReadMovement> Reads = new ArrayList<>();
    }

    /** An ordered quantity of a product at a shelf. */
    public static class Line {
        public String Id, ProductId, ShelfId;
        public double Quantity;
    }

    public static class Counting {
        public String Id, WarehouseId, CountingTypeEnumId;
        public List<WarehouseCountingDetail> Details = new ArrayList<>();
    }
}
