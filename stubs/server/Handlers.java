// Stand-in for the app's backend server (the real one can't be had here): the handlers, generic ones first, then one section per part.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Handlers {

	/** Fields the app adds to every request (BusiUtil.getCommonRequestJson / ForAlreadyLogin) or uses for paging: never a filter, never stored. */
	static final Set<String> COMMON = Set.of("LoginClientIP", "LoginClientIPAddress", "LoginClientName", "ChannelName", "AppId",
			"AppVersion", "ProgramName", "NetType", "ScreenWidth", "ScreenHeight", "ClientSystem", "ProductVersion",
			"ClientSystemVersion", "LoginClientType", "UmOAId", "SOBId", "MachineCode", "VersionCode", "IsOpenMultiProperty",
			"LoginUserBranchId", "IsAdmin", "LoginUserId", "LoginUserName", "LoginIsSysBranch", "IsOldSOBId", "HideLoading",
			"TransId", "HttpReferer", "Page", "Rp", "PageIndex", "PageSize", "SearchKey");

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	// ================= answers and field access =================

	static JsonObject ok(JsonElement data, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("IsSuccess", true);
		answer.addProperty("RequstState", "0");
		answer.addProperty("Message", message);
		answer.add("Data", data == null ? JsonNull.INSTANCE : data);
		return answer;
	}

	static JsonObject fail(String message) {
		JsonObject answer = ok(null, message);
		answer.addProperty("IsSuccess", false);
		return answer;
	}

	/** The first of the named fields that holds a non-empty plain value, as text; "" if none. */
	static String text(JsonObject o, String... names) {
		for (String name : names) {
			JsonElement value = o.get(name);
			if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
				return value.getAsString();
			}
		}
		return "";
	}

	private static long number(JsonObject o, String... names) {
		try {
			return Long.parseLong(text(o, names).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The request without the COMMON fields. */
	static JsonObject sent(JsonObject request) {
		JsonObject fields = new JsonObject();
		for (Map.Entry<String, JsonElement> field : request.entrySet()) {
			if (!COMMON.contains(field.getKey())) {
				fields.add(field.getKey(), field.getValue());
			}
		}
		return fields;
	}

	// ================= generic handlers =================

	/**
	 * Rows of a table that agree with every plain request field the row also has (ids ignoring case), and, given a
	 * SearchKey, hold it in one of their values; paged by Page/Rp (or PageIndex/PageSize, pages from 1, no size =
	 * all). Data is the page, Total the number of hits.
	 */
	static BackendServer.Handler query(String table) {
		return (request, store) -> {
			JsonObject filter = sent(request);
			String search = text(request, "SearchKey").trim().toLowerCase();
			List<JsonObject> hits = new ArrayList<>();
			for (JsonObject row : store.rows(table)) {
				if (agrees(row, filter) && (search.isEmpty() || holds(row, search))) {
					hits.add(row);
				}
			}
			long size = number(request, "Rp", "PageSize");
			long from = size > 0 ? (Math.max(1, number(request, "Page", "PageIndex")) - 1) * size : 0;
			long to = size > 0 ? Math.min(hits.size(), from + size) : hits.size();
			JsonArray page = new JsonArray();
			for (long i = from; i < to; i++) {
				page.add(hits.get((int) i));
			}
			JsonObject answer = ok(page, "查询成功");
			answer.addProperty("Total", hits.size());
			return answer;
		};
	}

	private static boolean agrees(JsonObject row, JsonObject filter) {
		for (Map.Entry<String, JsonElement> field : filter.entrySet()) {
			String wanted = text(filter, field.getKey());
			JsonElement have = row.get(field.getKey());
			if (!wanted.isEmpty() && have != null && have.isJsonPrimitive() && !wanted.equalsIgnoreCase(have.getAsString())) {
				return false;
			}
		}
		return true;
	}

	/** Searches nested values too, so a unit's barcode or a bill line's product name finds the row. */
	private static boolean holds(JsonElement value, String search) {
		if (value.isJsonPrimitive()) {
			return value.getAsString().toLowerCase().contains(search);
		}
		Iterable<JsonElement> parts = value.isJsonArray() ? value.getAsJsonArray()
				: value.isJsonObject() ? value.getAsJsonObject().asMap().values() : List.of();
		for (JsonElement part : parts) {
			if (holds(part, search)) {
				return true;
			}
		}
		return false;
	}

	/** Stores what is sent (less the COMMON fields) in a table under keyField, a new id when none is sent; Data is the id. */
	static BackendServer.Handler save(String table, String keyField) {
		return (request, store) -> ok(new JsonPrimitive(store.save(table, keyField, sent(request))), "保存成功");
	}

	/** Always answers the same Data. */
	static BackendServer.Handler answer(JsonElement data, String message) {
		return (request, store) -> ok(data.deepCopy(), message);
	}

	// ================= P3 launch, login/register, account, settings =================

	/** Login name (UserLoginName or UserPhone) and UserPassword; Data = loginDefaults + the account (without password) + expiry, token, time. */
	static JsonObject login(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserLoginName", text(request, "UserLoginName", "UserPhone"));
		if (account == null) {
			return fail("该账号未注册，请先注册");
		}
		if (!text(account, "UserPassword").equals(text(request, "UserPassword"))) {
			return fail("密码错误，请重新输入");
		}
		JsonObject data = store.setting("loginDefaults").getAsJsonObject();
		for (Map.Entry<String, JsonElement> field : account.entrySet()) {
			data.add(field.getKey(), field.getValue());
		}
		data.remove("UserPassword");
		data.remove("ValidDays");
		LocalDate deadLine = LocalDate.now().plusDays(number(account, "ValidDays"));
		data.addProperty("DeadLineDateStr", deadLine.toString());
		data.addProperty("IsDeadLine", deadLine.isBefore(LocalDate.now()));
		data.addProperty("Token", UUID.randomUUID().toString());
		data.addProperty("LoginTime", LocalDateTime.now().format(TIME));
		return ok(data, "登录成功");
	}

	/** State 1 = registered, 2 = registered for another product version, 3 = not registered. */
	static JsonObject checkLoginName(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserLoginName", text(request, "UserLoginName", "UserPhone"));
		JsonObject data = new JsonObject();
		data.addProperty("UserStatus", 0);
		data.addProperty("IsHouseholdVersion", 0);
		if (account == null) {
			data.addProperty("State", 3);
			return ok(data, "该账号未注册");
		}
		String version = text(account, "ProductVersion");
		if (version.isEmpty()) {
			version = text(store.setting("loginDefaults").getAsJsonObject(), "ProductVersion");
		}
		data.addProperty("ProductVersion", Integer.parseInt(version));
		data.addProperty("IsRoot", number(account, "IsRoot"));
		data.addProperty("ContactCode", text(account, "ContactCode"));
		String wanted = text(request, "ProductVersion");
		if (!wanted.isEmpty() && !wanted.equals(version)) {
			data.addProperty("State", 2);
			return ok(data, "该账号属于其他版本，请下载对应版本的APP使用");
		}
		data.addProperty("State", 1);
		return ok(data, "账号已注册");
	}

	private static String phone(JsonObject request) {
		return text(request, "RegisterPhone", "UserPhone", "UserLoginName").trim();
	}

	/** No SMS can be sent here: checks the number and answers as sent. */
	static JsonObject sendRegisterCode(JsonObject request, Store store) {
		String phone = phone(request);
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号");
		}
		if (store.find("accounts", "UserLoginName", phone) != null) {
			return fail("该手机号码已经注册");
		}
		return ok(null, "验证码已发送");
	}

	/** Adds an account from data.json's newAccount with the phone as login name and UserPassword; Data holds its UserId. */
	static JsonObject register(JsonObject request, Store store) {
		String phone = phone(request);
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号");
		}
		if (store.find("accounts", "UserLoginName", phone) != null) {
			return fail("该手机号码已经注册");
		}
		if (text(request, "UserPassword").isEmpty()) {
			return fail("请输入密码");
		}
		JsonObject account = store.setting("newAccount").getAsJsonObject();
		String now = LocalDateTime.now().format(TIME);
		account.addProperty("UserLoginName", phone);
		account.addProperty("UserPhone", phone);
		account.addProperty("UserPassword", text(request, "UserPassword"));
		account.addProperty("UserId", UUID.randomUUID().toString().toUpperCase());
		account.addProperty("UserName", phone);
		account.addProperty("NickName", phone);
		account.addProperty("ContactId", UUID.randomUUID().toString().toUpperCase());
		account.addProperty("ContactName", phone);
		account.addProperty("ContactCode", phone);
		account.addProperty("RegisterTime", now);
		account.addProperty("StartTime", now);
		store.save("accounts", "UserLoginName", account);
		JsonObject data = new JsonObject();
		data.addProperty("UserId", text(account, "UserId"));
		data.addProperty("UserLoginName", phone);
		return ok(data, "注册成功");
	}

	/** The user's permissions (UserRes: MenuId + PermCode, PermFlag, IsAdmin), by UserId or else the logged-in user. */
	static JsonObject queryResource(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserId", text(request, "UserId", "LoginUserId"));
		if (account == null) {
			return fail("用户不存在");
		}
		JsonObject data = new JsonObject();
		for (String field : new String[] {"UserRes", "PermFlag", "IsAdmin"}) {
			if (account.has(field)) {
				data.add(field, account.get(field));
			}
		}
		return ok(data, "查询成功");
	}

	/** The rows of sysconfig that have a ConfigCode ({ConfigCode, ConfigValue, TaxRate}). */
	static JsonObject queryAllSysConfig(JsonObject request, Store store) {
		JsonArray configs = new JsonArray();
		for (JsonObject row : store.rows("sysconfig")) {
			if (!text(row, "ConfigCode").isEmpty()) {
				configs.add(row);
			}
		}
		return ok(configs, "获取系统设置成功");
	}

	/** Stores the sent setting under its ConfigCode, or under ConfigType when no code is sent. */
	static JsonObject saveSysConfig(JsonObject request, Store store) {
		String key = text(request, "ConfigCode").isEmpty() ? "ConfigType" : "ConfigCode";
		return ok(new JsonPrimitive(store.save("sysconfig", key, sent(request))), "系统设置更新成功");
	}

	/** Answers with the version the app sent, so there is never a newer one. */
	static JsonObject getMobileVersion(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("VersionCode", text(request, "VersionCode"));
		data.addProperty("VersionName", text(request, "AppVersion"));
		data.addProperty("IsForceUpdate", false);
		data.addProperty("DownloadUrl", "");
		data.addProperty("UpdateContent", "");
		return ok(data, "已是最新版本");
	}

	// ================= P4 home dashboards =================

	/** The Data held in data.json's top-level entry section under name (e.g. dashboard / SaleData). */
	static BackendServer.Handler fixed(String section, String name) {
		return (request, store) -> ok(store.setting(section).getAsJsonObject().get(name), "查询成功");
	}

	/** Stores the home report cards the user chose (";id;id;") on the account, so the next login answers them. */
	static JsonObject saveBoardSetting(JsonObject request, Store store) {
		JsonObject fields = new JsonObject();
		fields.addProperty("UserId", text(request, "LoginUserId"));
		fields.addProperty("SettingStrFromRedis", text(request, "SettingStrFromRedis"));
		store.save("accounts", "UserId", fields);
		return ok(null, "保存成功");
	}

	/** The news the logged-in user has not yet read (no newsread row with its NewsId and the user's UserId). */
	static JsonObject topNews(JsonObject request, Store store) {
		String userId = text(request, "LoginUserId");
		JsonArray unread = new JsonArray();
		for (JsonObject news : store.rows("news")) {
			boolean read = false;
			for (JsonObject mark : store.rows("newsread")) {
				read |= text(mark, "NewsId").equalsIgnoreCase(text(news, "NewsId")) && text(mark, "UserId").equalsIgnoreCase(userId);
			}
			if (!read) {
				unread.add(news);
			}
		}
		return ok(unread, "查询成功");
	}

	// ================= P5 main shell, tabs =================

	/** IsOpenIO from sysconfig; IOOut / IOIn: sale / purchase bills not yet out of / into stock (IOState 0), with the latest BillDate. */
	static JsonObject queryIOState(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		JsonObject io = store.find("sysconfig", "ConfigCode", "IsOpenIO");
		data.addProperty("IsOpenIO", io != null && "1".equals(text(io, "ConfigValue")) ? 1 : 0);
		data.add("IOOut", pendingBills(store, "Sale"));
		data.add("IOIn", pendingBills(store, "Buy"));
		return ok(data, "查询成功");
	}

	private static JsonObject pendingBills(Store store, String billType) {
		int count = 0;
		String lastDate = "";
		for (JsonObject bill : store.rows("bills")) {
			if (billType.equals(text(bill, "BillType")) && number(bill, "IOState") == 0) {
				count++;
				if (text(bill, "BillDate").compareTo(lastDate) > 0) {
					lastDate = text(bill, "BillDate");
				}
			}
		}
		JsonObject pending = new JsonObject();
		pending.addProperty("Count", count);
		pending.addProperty("LastDate", lastDate);
		return pending;
	}

	/** The sysconfig row of the sent ConfigCode ({ConfigCode, ConfigValue}), Data null when there is none. */
	static JsonObject queryRecordByConfigCode(JsonObject request, Store store) {
		return ok(store.find("sysconfig", "ConfigCode", text(request, "ConfigCode")), "查询成功");
	}

	/** The count(s) of one warning type (mainTabs.GetWarningInfo by Type) with the Type echoed. */
	static JsonObject warningInfo(JsonObject request, Store store) {
		JsonElement counts = store.setting("mainTabs").getAsJsonObject().getAsJsonObject("GetWarningInfo").get(text(request, "Type"));
		if (counts == null) {
			return fail("未知的预警类型");
		}
		JsonObject data = counts.getAsJsonObject();
		data.addProperty("Type", number(request, "Type"));
		return ok(data, "查询成功");
	}

	/** Overall search: SearchType 1 products, 2 bills (BillType = the bill's BusiType), 3 clients, 4 suppliers, holding SearchKey; paged by Page/Rp; Data.List. */
	static JsonObject searchList(JsonObject request, Store store) {
		String type = text(request, "SearchType");
		String search = text(request, "SearchKey").trim().toLowerCase();
		String billType = text(request, "BillType");
		String table = "1".equals(type) ? "products" : "2".equals(type) ? "bills" : "3".equals(type) ? "clients" : "4".equals(type) ? "suppliers" : "";
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject row : store.rows(table)) {
			if (!search.isEmpty() && !holds(row, search)) {
				continue;
			}
			if ("1".equals(type)) {
				row.addProperty("ProductUnitName", text(row, "DefaultUnitName"));
				row.addProperty("ProductSalePrice", text(row, "SalePrice"));
			} else if ("2".equals(type)) {
				row = searchedBill(row);
				if (!billType.isEmpty() && !billType.equals(text(row, "BusiType"))) {
					continue;
				}
			} else if ("3".equals(type)) {
				row.addProperty("ClientTel", text(row, "Tel"));
				row.addProperty("ClientLink", text(row, "Contacts"));
				row.addProperty("Receivables", text(row, "ReceivableAmt"));
			} else {
				row.addProperty("SupplierTel", text(row, "Tel"));
				row.addProperty("SupplierLink", text(row, "Contacts"));
				row.addProperty("Payables", text(row, "PayableAmt"));
			}
			hits.add(row);
		}
		long size = number(request, "Rp");
		long from = size > 0 ? (Math.max(1, number(request, "Page")) - 1) * size : 0;
		JsonArray page = new JsonArray();
		for (long i = from; i < hits.size() && (size <= 0 || i < from + size); i++) {
			page.add(hits.get((int) i));
		}
		JsonObject data = new JsonObject();
		data.add("List", page);
		data.addProperty("Total", hits.size());
		return ok(data, "查询成功");
	}

	/** A bill as the search list shows it: BusiType 1 sale, 3 purchase, 7 transfer. */
	private static JsonObject searchedBill(JsonObject bill) {
		JsonObject row = new JsonObject();
		String type = text(bill, "BillType");
		row.addProperty("BusiType", "Sale".equals(type) ? "1" : "Buy".equals(type) ? "3" : "Transfer".equals(type) ? "7" : "");
		row.addProperty("BusiId", text(bill, "BillId"));
		row.addProperty("BusiNO", text(bill, "BillNo"));
		row.addProperty("BusiAmt", text(bill, "TotalAmt"));
		row.addProperty("BusiClientName", text(bill, "ClientName"));
		row.addProperty("BusiSupplierName", text(bill, "SupplierName"));
		row.addProperty("BusiWarehouseOut", text(bill, "OutWarehouseName", "WarehouseName"));
		row.addProperty("BusiWarehouseIn", text(bill, "InWarehouseName"));
		row.addProperty("BusiDate", text(bill, "BillDate"));
		row.addProperty("BusiRemark", text(bill, "Remark"));
		row.addProperty("WriteBack", "0");
		StringBuilder names = new StringBuilder();
		for (JsonElement line : bill.getAsJsonArray("Lines")) {
			names.append(names.length() > 0 ? "，" : "").append(text(line.getAsJsonObject(), "ProductName"));
		}
		row.addProperty("StrProductName", names.toString());
		return row;
	}

	/** The logged-in user's kept search words of a HisType (HisKey, when sent, as a part of the word), newest first. */
	static JsonObject querySearchHistory(JsonObject request, Store store) {
		String key = text(request, "HisKey").toLowerCase();
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject row : store.rows("searchhistory")) {
			if (number(row, "IsDeleted") == 0 && mine(row, request) && text(row, "HisType").equals(text(request, "HisType"))
					&& text(row, "HisKey").toLowerCase().contains(key)) {
				hits.add(row);
			}
		}
		hits.sort((a, b) -> text(b, "HisDate").compareTo(text(a, "HisDate")));
		JsonArray list = new JsonArray();
		hits.forEach(list::add);
		return ok(list, "查询成功");
	}

	private static boolean mine(JsonObject row, JsonObject request) {
		return text(row, "UserId").equalsIgnoreCase(text(request, "LoginUserId"));
	}

	/** Keeps a search word once per user and HisType (HisId = UserId:HisType:HisKey), dated now. */
	static JsonObject saveSearchHistory(JsonObject request, Store store) {
		JsonObject fields = new JsonObject();
		fields.addProperty("HisId", text(request, "LoginUserId") + ":" + text(request, "HisType") + ":" + text(request, "HisKey"));
		fields.addProperty("UserId", text(request, "LoginUserId"));
		fields.addProperty("HisType", text(request, "HisType"));
		fields.addProperty("HisKey", text(request, "HisKey"));
		fields.addProperty("HisDate", LocalDateTime.now().format(TIME));
		fields.addProperty("IsDeleted", 0);
		return ok(new JsonPrimitive(store.save("searchhistory", "HisId", fields)), "保存成功");
	}

	/** Marks all the logged-in user's kept search words of a HisType deleted. */
	static JsonObject deleteSearchHistory(JsonObject request, Store store) {
		for (JsonObject row : store.rows("searchhistory")) {
			if (mine(row, request) && text(row, "HisType").equals(text(request, "HisType"))) {
				JsonObject fields = new JsonObject();
				fields.addProperty("HisId", text(row, "HisId"));
				fields.addProperty("IsDeleted", 1);
				store.save("searchhistory", "HisId", fields);
			}
		}
		return ok(null, "删除成功");
	}
}
