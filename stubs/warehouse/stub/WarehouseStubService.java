/*
 * Stub warehouse web service: a small working replacement, for this machine, of the remote service
 * that Config points the app at, which can't be reached here. It is written from the app's own
 * calls (IRetrofitMethods) and response classes: each call is a POST at its own name, with its
 * request as JSON. Its state comes from a data file (stubs/warehouse-data.json); every answer is
 * computed from that state and the request, and what a call changes is kept while it runs. A
 * refused call (unknown user, unknown id) answers a non-2xx status with its message as text.
 *
 * Alone: mvn -q compile exec:java -Dexec.mainClass=warehouse.stub.WarehouseStubService -Dstub.port=8080
 */
package warehouse.stub;

import com.fenbedor.handterminal.model.Warehouse;
import com.fenbedor.handterminal.model.WarehouseArea;
import com.fenbedor.handterminal.model.WarehouseCounting;
import com.fenbedor.handterminal.model.WarehousePalletDefinition;
import com.fenbedor.handterminal.model.WarehouseShelfReport;
import com.fenbedor.handterminal.model.WarehouseWorkOrder;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;
import com.fenbedor.handterminal.network.request.LoginRequest;
import com.fenbedor.handterminal.network.request.ProductIdRequest;
import com.fenbedor.handterminal.network.request.ShelfIdRequest;
import com.fenbedor.handterminal.network.request.WarehouseAreaRequest;
import com.fenbedor.handterminal.network.request.WarehouseCountingRequest;
import com.fenbedor.handterminal.network.request.WarehousePalletDefinitionRequest;
import com.fenbedor.handterminal.network.request.WarehouseShelfReportRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderCreateRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderReadMovementRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderRequest;
import com.fenbedor.handterminal.network.request._BaseRequest;
import com.fenbedor.handterminal.network.response.CheckWarehouseActiveCountingResponse;
import com.fenbedor.handterminal.network.response.LoginResponse;
import com.fenbedor.handterminal.network.response.ProductIdResponse;
import com.fenbedor.handterminal.network.response.ShelfIdResponse;
import com.fenbedor.handterminal.network.response.WarehouseAreaResponse;
import com.fenbedor.handterminal.network.response.WarehouseCountingResponse;
import com.fenbedor.handterminal.network.response.WarehousePalletDefinitionResponse;
import com.fenbedor.handterminal.network.response.WarehouseShelfReportResponse;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderCreateResponse;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderReadMovementResponse;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderResponse;
import com.fenbedor.handterminal.network.response._BaseResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import warehouse.stub.WarehouseData.Counting;
import warehouse.stub.WarehouseData.Level;
import warehouse.stub.WarehouseData.Line;
import warehouse.stub.WarehouseData.Order;
import warehouse.stub.WarehouseData.PalletDefinition;
import warehouse.stub.WarehouseData.Product;
import warehouse.stub.WarehouseData.Shelf;
import warehouse.stub.WarehouseData.Stock;
import warehouse.stub.WarehouseData.User;

/**
 * Loads the data file into one WarehouseData object with the same Gson that answers calls, then
 * gives each work order without a Date one set DaysAgo days before now. Each call name is then
 * registered, and its handler receives the request body parsed into that call's request class. One
 * HTTP context on the loopback address takes the last path segment as the call name: an
 * unregistered name or a non-POST method gets a 404 text answer, and any other call's result is
 * written back as JSON, with each Date written as /Date(millis)/. All handlers share the data
 * object and one lastId counter, which numbers new R, WO, M and ST ids in a single sequence. Call
 * start() after construction; baseUrl() reports the bound port.
 */
public class WarehouseStubService {

    /** A call the service refuses: answered with a non-2xx status and the message as text. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive("/Date(" + date.getTime() + ")/"))
            .create();
    private final Map<String, Function<String, Object>> calls = new HashMap<>();
    private final WarehouseData data;
    private final HttpServer server;
    private int lastId;

    public WarehouseStubService(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, WarehouseData.class);
        }
        for (Order order : data.WorkOrders) {
            if (order.Date == null)
                order.Date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(order.DaysAgo));
        }
        on("Login", LoginRequest.class, this::login);
        on("GetProductId", ProductIdRequest.class, this::getProductId);
        on("GetShelfId", ShelfIdRequest.class, this::getShelfId);
        on("GetOpenAndWorkingInWareHouseWorkOrders", WarehouseWorkOrderRequest.class, request -> listOrders(request, "In"));
        on("GetOpenAndWorkingOutWareHouseWorkOrders", WarehouseWorkOrderRequest.class, request -> listOrders(request, "Out"));
        on("GetWorkOrder", WarehouseWorkOrderRequest.class, request -> orderAnswer(order(request.WarehouseWorkOrderId)));
        on("SetWorkingWorkOrderStatus", WarehouseWorkOrderRequest.class, this::takeOver);
        on("GetWorkingWorkOrderStatus", WarehouseWorkOrderRequest.class, this::takeOver);
        on("CreateReadMovement", WarehouseWorkOrderReadMovementRequest.class, this::createReadMovement);
        on("DeleteReadMovement", WarehouseWorkOrderReadMovementRequest.class, this::deleteReadMovement);
        on("ComplateWorkOrder", WarehouseWorkOrderRequest.class, request -> close(request, "Completed"));
        on("MissingCompleteWarehouseWorkOrder", WarehouseWorkOrderRequest.class, request -> close(request, "Completed"));
        on("CancelWorkOrder", WarehouseWorkOrderRequest.class, request -> close(request, "Cancelled"));
        on("GetNewWorkOrderRefNo", _BaseRequest.class, this::newWorkOrderRefNo);
        on("CreateInWorkOrder", WarehouseWorkOrderCreateRequest.class, this::createInWorkOrder);
        on("ComplateCreatedInWorkOrder", WarehouseWorkOrderRequest.class, this::completeCreatedInWorkOrder);
        on("CheckWarehouseActiveCounting", WarehouseWorkOrderRequest.class, this::checkActiveCounting);
        on("GetWarehouseCounting", WarehouseCountingRequest.class, this::getCounting);
        on("SaveWarehouseCountingDetails", WarehouseCountingRequest.class, this::saveCountingDetails);
        on("GetWarehouseShelfReport", WarehouseShelfReportRequest.class, this::shelfReport);
        on("GetWarehouseAreaByShelfCode", WarehouseAreaRequest.class, this::areaByShelfCode);
        on("GetPalletDefinitionBarcode", WarehousePalletDefinitionRequest.class, this::palletDefinition);
        on("ComplateWarehouseMoveWorkOrder", WarehouseShelfReportRequest.class, this::move);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = 200;
            String answer;
            String contentType = "application/json; charset=utf-8";
            try {
                Function<String, Object> call = calls.get(name);
                if (call == null || !"POST".equals(exchange.getRequestMethod()))
                    throw new Refused(404, "Bilinmeyen servis: " + name);
                answer = gson.toJson(call.apply(body));
            } catch (Refused refused) {
                status = refused.status;
                answer = refused.getMessage();
                contentType = "text/plain; charset=utf-8";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("stub.port", "8080"));
        WarehouseStubService service = new WarehouseStubService(port, Paths.get(System.getProperty("stub.data", "stubs/warehouse-data.json")));
        service.start();
        System.out.println("Stub warehouse service at " + service.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL to give the app as warehouse.service.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public WarehouseData data() {
        return data;
    }

    private <T> void on(String name, Class<T> requestType, Function<T, Object> handler) {
        calls.put(name, body -> handler.apply(gson.fromJson(body, requestType)));
    }

    private String newId(String prefix) {
        return prefix + "-" + (++lastId);
    }

    private static <T> T first(List<T> items, Predicate<T> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    private static <T extends _BaseResponse> T answer(T response, boolean successful, String message) {
        response.setSuccessful(successful);
        response.setMessage(message);
        return response;
    }

    private Product product(String id) {
        return first(data.Products, product -> product.Id.equals(id));
    }

    private Shelf shelf(String id) {
        return first(data.Shelves, shelf -> shelf.Id.equals(id));
    }

    private Shelf shelfByCode(String warehouseId, String code) {
        return first(data.Shelves, shelf -> shelf.WarehouseId.equals(warehouseId) && shelf.Code.equals(code));
    }

    /** The first shelf of the warehouse that holds the product. */
    private Shelf stockShelf(String warehouseId, String productId) {
        Stock stock = first(data.Stock, s -> s.ProductId.equals(productId) && shelf(s.ShelfId).WarehouseId.equals(warehouseId));
        return stock == null ? null : shelf(stock.ShelfId);
    }

    private List<WarehousePalletDefinition> palletDefinitions(String warehouseId) {
        return data.PalletDefinitions.stream().filter(p -> p.WarehouseId.equals(warehouseId)).map(p -> {
            WarehousePalletDefinition definition = new WarehousePalletDefinition();
            definition.Id = p.Id;
            definition.Code = p.Code;
            definition.Name = p.Name;
            definition.Barcode = p.Barcode;
            return definition;
        }).collect(Collectors.toList());
    }

    private Order order(String id) {
        Order order = first(data.WorkOrders, o -> o.Id.equals(id));
        if (order == null)
            throw new Refused(404, "İş emri bulunamadı: " + id);
        return order;
    }

    private static boolean isOpen(Order order) {
        return order.Status.equals("Open") || order.Status.equals("Working");
    }

    // Log-in and products

    private Object login(LoginRequest request) {
        User user = first(data.Users, u -> u.UserName.equalsIgnoreCase(request.UserName));
        if (user == null)
            throw new Refused(401, "Kullanıcı bulunamadı: " + request.UserName);
        if (!user.Password.equals(request.Password))
            throw new Refused(401, "Kullanıcı adı veya şifre hatalı");
        LoginResponse response = answer(new LoginResponse(), true, null);
        response.Warehouses = new ArrayList<>();
        for (Warehouse warehouse : data.Warehouses) {
            if (user.Warehouses.contains(warehouse.getId()))
                response.Warehouses.add(warehouse);
        }
        JsonObject model = new JsonObject();
        model.add("WarehouseLogonModel", gson.toJsonTree(response));
        return model;
    }

    private ProductIdResponse getProductId(ProductIdRequest request) {
        String code = request.ProductBarcode == null ? "" : request.ProductBarcode.trim();
        for (Product product : data.Products) {
            Level level = product.levelOf(code);
            if (level == null)
                continue;
            ProductIdResponse response = answer(new ProductIdResponse(), true, null);
            response.ProductId = product.Id;
            response.ProductCode = product.Code;
            response.ProductName = product.Name;
            response.Brand = product.Brand;
            response.Barcode = product.Barcodes.isEmpty() ? null : product.Barcodes.get(0);
            response.Price = product.Price;
            response.UnitId = product.UnitId;
            response.ProductUnitName = level.unitName;
            response.ProductUnitAmount = level.amount;
            response.ParcelBarcode = product.ParcelBarcode;
            response.ParcelAmount = product.ParcelAmount;
            response.PackageBarcode = product.PackageBarcode;
            response.PackageAmount = product.PackageAmount;
            Shelf shelf = stockShelf(request.WarehouseId, product.Id);
            if (shelf != null) {
                response.ShelfId = shelf.Id;
                response.ShelfCode = shelf.Code;
            }
            return response;
        }
        return answer(new ProductIdResponse(), false, null);
    }

    private ShelfIdResponse getShelfId(ShelfIdRequest request) {
        Shelf shelf = shelfByCode(request.WarehouseId, request.ShelfBarcode == null ? "" : request.ShelfBarcode.trim());
        ShelfIdResponse response = answer(new ShelfIdResponse(), shelf != null, null);
        if (shelf != null) {
            response.ShelfId = shelf.Id;
            response.ShelfCode = shelf.Code;
        }
        return response;
    }

    // Work orders

    private WarehouseWorkOrder header(Order order) {
        WarehouseWorkOrder workOrder = new WarehouseWorkOrder();
        workOrder.Id = order.Id;
        workOrder.RefNo = order.RefNo;
        workOrder.OrderNo = order.OrderNo;
        workOrder.WayBillNo = order.WayBillNo;
        workOrder.WorkOrderDate = order.Date;
        workOrder.Supplier = order.Supplier;
        workOrder.Blocks = order.Blocks;
        workOrder.UnloadingCustomerName = order.UnloadingCustomerName;
        workOrder.DarkStoreRefNumber = order.DarkStoreRefNumber;
        return workOrder;
    }

    private WarehouseWorkOrderMovement movement(Order order, Line line) {
        Product product = product(line.ProductId);
        WarehouseWorkOrderMovement movement = new WarehouseWorkOrderMovement();
        movement.Id = line.Id;
        movement.WorkOrderId = order.Id;
        movement.WorkOrderRefNo = order.RefNo;
        movement.ProductId = product.Id;
        movement.ProductCode = product.Code;
        movement.ProductName = product.Name;
        movement.Brand = product.Brand;
        movement.ProductBarcodes = product.Barcodes;
        movement.ParcelBarcode = product.ParcelBarcode;
        movement.ParcelAmount = product.ParcelAmount;
        movement.PackageBarcode = product.PackageBarcode;
        movement.PackageAmount = product.PackageAmount;
        movement.PaletteBarcode = product.PaletteBarcode;
        movement.PaletteAmount = product.PaletteAmount;
        movement.UnitId = product.UnitId;
        movement.ProductUnitName = product.UnitName;
        movement.Quantity = line.Quantity;
        movement.ReadToBeQuantity = line.Quantity / product.UnitAmount;
        movement.ReadQuantity = order.Reads.stream().filter(read -> line.Id.equals(read.WorkOrderMovementId)).mapToDouble(read -> read.ReadQuantity).sum();
        Shelf shelf = shelf(line.ShelfId);
        if (shelf != null) {
            movement.ShelfId = shelf.Id;
            movement.ShelfAddress = shelf.Code;
            movement.AreaId = shelf.AreaId;
        }
        return movement;
    }

    /** The order with its movements, pallet definitions and read movements. */
    private WarehouseWorkOrderResponse orderAnswer(Order order) {
        WarehouseWorkOrder workOrder = header(order);
        workOrder.WorkOrderMovements = order.Movements.stream().map(line -> movement(order, line)).collect(Collectors.toList());
        workOrder.WarehousePalletDefinitions = palletDefinitions(order.WarehouseId);
        WarehouseWorkOrderResponse response = answer(new WarehouseWorkOrderResponse(), true, null);
        response.WarehouseWorkOrders = Arrays.asList(workOrder);
        response.WarehouseWorkOrderReadMovements = order.Reads;
        return response;
    }

    private WarehouseWorkOrderResponse listOrders(WarehouseWorkOrderRequest request, String direction) {
        WarehouseWorkOrderResponse response = answer(new WarehouseWorkOrderResponse(), true, null);
        response.WarehouseWorkOrders = data.WorkOrders.stream()
                .filter(order -> order.WarehouseId.equals(request.WarehouseId) && order.Direction.equals(direction) && isOpen(order)
                        && !order.Date.before(request.FirstDate) && !order.Date.after(request.SecondDate))
                .map(this::header).collect(Collectors.toList());
        return response;
    }

    private WarehouseWorkOrderResponse takeOver(WarehouseWorkOrderRequest request) {
        Order order = order(request.WarehouseWorkOrderId);
        if (!isOpen(order))
            return answer(new WarehouseWorkOrderResponse(), false, "İş emri tamamlanmış veya iptal edilmiş: " + order.RefNo);
        order.Status = "Working";
        return orderAnswer(order);
    }

    private WarehouseWorkOrderReadMovementResponse readsAnswer(Order order) {
        WarehouseWorkOrderReadMovementResponse response = answer(new WarehouseWorkOrderReadMovementResponse(), true, null);
        response.WarehouseWorkOrderReadMovements = order.Reads;
        return response;
    }

    private Object createReadMovement(WarehouseWorkOrderReadMovementRequest request) {
        Order order = order(request.WorkOrderId);
        if (first(order.Movements, line -> line.Id.equals(request.WorkOrderMovementId)) == null)
            throw new Refused(404, "İş emri hareketi bulunamadı: " + request.WorkOrderMovementId);
        WarehouseWorkOrderReadMovement read = new WarehouseWorkOrderReadMovement();
        read.Id = newId("R");
        read.WorkOrderMovementId = request.WorkOrderMovementId;
        read.ProductId = request.ProductId;
        read.ReadQuantity = request.ReadQuantity;
        read.WarehouseId = request.WarehouseId;
        read.ShelfId = request.ShelfId;
        read.ShelfAddress = request.ShelfAddress;
        read.ExpirationDate = request.ExpirationDate;
        read.OutWithPalletBarcode = request.OutWithPalletBarcode;
        read.OutWithPalletDefinitionBarcode = request.OutWithPalletDefinitionBarcode;
        read.OldPalletDefinitinionId = request.OldPalletDefinitinionId;
        read.NewPalletDefinitinionId = request.NewPalletDefinitinionId;
        order.Reads.add(read);
        return readsAnswer(order);
    }

    private Object deleteReadMovement(WarehouseWorkOrderReadMovementRequest request) {
        Order order = order(request.WorkOrderId);
        if (!order.Reads.removeIf(read -> read.Id.equals(request.WorkOrderReadMovementId)))
            throw new Refused(404, "Okuma bulunamadı: " + request.WorkOrderReadMovementId);
        return readsAnswer(order);
    }

    /** Completes or cancels an open order; MissingCompleteWarehouseWorkOrder's description is kept. */
    private WarehouseWorkOrderResponse close(WarehouseWorkOrderRequest request, String status) {
        Order order = order(request.WarehouseWorkOrderId);
        if (!isOpen(order))
            return answer(new WarehouseWorkOrderResponse(), false, "İş emri tamamlanmış veya iptal edilmiş: " + order.RefNo);
        order.Status = status;
        order.Description = request.Desciption;
        return answer(new WarehouseWorkOrderResponse(), true, null);
    }

    private _BaseResponse newWorkOrderRefNo(_BaseRequest request) {
        int last = data.WorkOrders.stream().filter(order -> order.RefNo.matches("GR-\\d+"))
                .mapToInt(order -> Integer.parseInt(order.RefNo.substring(3))).max().orElse(0);
        return answer(new _BaseResponse(), true, String.format("GR-%04d", last + 1));
    }

    private WarehouseWorkOrderCreateResponse createInWorkOrder(WarehouseWorkOrderCreateRequest request) {
        if (first(data.Warehouses, warehouse -> warehouse.getId().equals(request.WarehouseId)) == null)
            throw new Refused(404, "Depo bulunamadı: " + request.WarehouseId);
        Order order = new Order();
        order.Id = newId("WO");
        order.WarehouseId = request.WarehouseId;
        order.Direction = "In";
        order.Status = "Open";
        order.RefNo = request.RefNo;
        order.WayBillNo = request.WaybillNumber;
        order.Date = request.Date;
        data.WorkOrders.add(order);
        WarehouseWorkOrderCreateResponse response = answer(new WarehouseWorkOrderCreateResponse(), true, null);
        response.WorkOrderId = order.Id;
        response.WorkOrderRefNo = order.RefNo;
        return response;
    }

    private WarehouseWorkOrderResponse completeCreatedInWorkOrder(WarehouseWorkOrderRequest request) {
        Order order = first(data.WorkOrders, o -> o.Id.equals(request.WarehouseWorkOrderId));
        if (order == null)
            return answer(new WarehouseWorkOrderResponse(), false, "İş emri bulunamadı: " + request.WarehouseWorkOrderId);
        for (WarehouseWorkOrderMovement movement : request.workOrderMovements) {
            Line line = new Line();
            line.Id = newId("M");
            line.ProductId = movement.ProductId;
            line.ShelfId = movement.ShelfId;
            line.Quantity = movement.Quantity;
            order.Movements.add(line);
        }
        order.Status = "Completed";
        return answer(new WarehouseWorkOrderResponse(), true, null);
    }

    // Counting

    private CheckWarehouseActiveCountingResponse checkActiveCounting(WarehouseWorkOrderRequest request) {
        Counting counting = first(data.Countings, c -> c.WarehouseId.equals(request.WarehouseId));
        if (counting == null)
            throw new Refused(404, "Depoda aktif sayım yok");
        CheckWarehouseActiveCountingResponse response = answer(new CheckWarehouseActiveCountingResponse(), true, null);
        response.CountingId = counting.Id;
        return response;
    }

    private Counting counting(String id) {
        return first(data.Countings, c -> c.Id.equals(id));
    }

    private WarehouseCountingResponse getCounting(WarehouseCountingRequest request) {
        Counting counting = counting(request.CountingId);
        if (counting == null)
            throw new Refused(404, "Sayım bulunamadı: " + request.CountingId);
        WarehouseCountingResponse response = answer(new WarehouseCountingResponse(), true, null);
        response.WarehouseCounting = new WarehouseCounting();
        response.WarehouseCounting.Id = counting.Id;
        response.WarehouseCounting.WarehouseId = counting.WarehouseId;
        response.WarehouseCounting.CountingTypeEnumId = counting.CountingTypeEnumId;
        response.WarehouseCounting.PalletDefinitions = palletDefinitions(counting.WarehouseId);
        response.WarehouseCounting.Details = counting.Details;
        return response;
    }

    private WarehouseCountingResponse saveCountingDetails(WarehouseCountingRequest request) {
        Counting counting = counting(request.CountingId);
        if (counting == null)
            return answer(new WarehouseCountingResponse(), false, "Sayım bulunamadı: " + request.CountingId);
        if (request.Counting != null && request.Counting.Details != null)
            counting.Details.addAll(request.Counting.Details);
        return answer(new WarehouseCountingResponse(), true, null);
    }

    // Shelf transfer

    private WarehouseShelfReportResponse shelfReport(WarehouseShelfReportRequest request) {
        String code = request.WarehouseShelfReport.get(0).ProductCode;
        Product product = first(data.Products, p -> p.levelOf(code) != null);
        WarehouseShelfReportResponse response = answer(new WarehouseShelfReportResponse(), true, null);
        response.IsProduct = product != null;
        response.WarehouseProductShelfReport = new ArrayList<>();
        for (Stock stock : data.Stock) {
            Shelf shelf = shelf(stock.ShelfId);
            if (product == null || !stock.ProductId.equals(product.Id) || !shelf.WarehouseId.equals(request.WarehouseId) || stock.Quantity <= 0)
                continue;
            WarehouseShelfReport row = new WarehouseShelfReport();
            row.Id = stock.Id;
            row.AreaId = shelf.AreaId;
            row.AreaCode = shelf.AreaCode;
            row.ShelfId = shelf.Id;
            row.ShelfAddress = shelf.Code;
            row.ProductId = product.Id;
            row.ProductCode = product.Code;
            row.ProductName = product.Name;
            row.PackageBarcode = product.PackageBarcode;
            row.PackageAmount = product.PackageAmount;
            row.ParcelBarcode = product.ParcelBarcode;
            row.ParcelAmount = product.ParcelAmount;
            row.PaletteBarcode = product.PaletteBarcode;
            row.PaletteAmount = product.PaletteAmount;
            row.OldPalletDefinitionId = stock.PalletDefinitionId;
            row.UsableQuantity = stock.Quantity;
            response.WarehouseProductShelfReport.add(row);
        }
        return response;
    }

    private WarehouseAreaResponse areaByShelfCode(WarehouseAreaRequest request) {
        Shelf shelf = shelfByCode(request.WarehouseId, request.ShelfCode);
        if (shelf == null)
            throw new Refused(404, "Raf bulunamadı: " + request.ShelfCode);
        WarehouseAreaResponse response = answer(new WarehouseAreaResponse(), true, null);
        response.Area = new WarehouseArea();
        response.Area.ShelfId = shelf.Id;
        response.Area.ShelfAddress = shelf.Code;
        response.Area.AreaId = shelf.AreaId;
        response.Area.AreaCode = shelf.AreaCode;
        Stock stock = first(data.Stock, s -> s.ShelfId.equals(shelf.Id) && s.Quantity > 0);
        response.Area.ProductId = stock == null ? null : stock.ProductId;
        return response;
    }

    private WarehousePalletDefinitionResponse palletDefinition(WarehousePalletDefinitionRequest request) {
        PalletDefinition pallet = first(data.PalletDefinitions, p -> p.Barcode.equals(request.Barcode));
        if (pallet == null)
            throw new Refused(404, "Palet bulunamadı: " + request.Barcode);
        WarehousePalletDefinitionResponse response = answer(new WarehousePalletDefinitionResponse(), true, null);
        response.Id = pallet.Id;
        response.Barcode = pallet.Barcode;
        return response;
    }

    /** Moves each listed quantity from its stock row to its new shelf and pallet, all or none. */
    private _BaseResponse move(WarehouseShelfReportRequest request) {
        for (WarehouseShelfReport row : request.WarehouseShelfReport) {
            Stock from = first(data.Stock, s -> s.Id.equals(row.Id));
            if (from == null || shelf(row.NewShelfId) == null || row.MovedQuantity <= 0 || row.MovedQuantity > from.Quantity)
                return answer(new _BaseResponse(), false, "Taşıma yapılamadı: " + row.ProductCode);
        }
        for (WarehouseShelfReport row : request.WarehouseShelfReport) {
            Stock from = first(data.Stock, s -> s.Id.equals(row.Id));
            from.Quantity -= row.MovedQuantity;
            Stock to = first(data.Stock, s -> s.ShelfId.equals(row.NewShelfId) && s.ProductId.equals(from.ProductId)
                    && (s.PalletDefinitionId == null ? row.NewPalletDefinitionId == null : s.PalletDefinitionId.equals(row.NewPalletDefinitionId)));
            if (to == null) {
                to = new Stock();
                to.Id = newId("ST");
                to.ShelfId = row.NewShelfId;
                to.ProductId = from.ProductId;
                to.PalletDefinitionId = row.NewPalletDefinitionId;
                data.Stock.add(to);
            }
            to.Quantity += row.MovedQuantity;
        }
        return answer(new _BaseResponse(), true, null);
    }
}
