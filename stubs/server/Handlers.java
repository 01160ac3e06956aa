// Stand-in for the app's backend server (the real one can't be had here): the handlers, generic ones first, then one section per part.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

	// ================= UI kit, Android utils =================

	/** The file kept base64-encoded under name in data.json's images (e.g. a product picture). */
	static BackendServer.FileHandler image(String name) {
		return store -> Base64.getDecoder().decode(store.setting("images").getAsJsonObject().get(name).getAsString());
	}

	/** Data = the row of a table whose keyField equals the request's (ignoring case); a failure naming the id if none. */
	static BackendServer.Handler one(String table, String keyField) {
		return (request, store) -> {
			JsonObject row = store.find(table, keyField, text(request, keyField));
			return row == null ? fail("记录不存在：" + text(request, keyField)) : ok(row, "查询成功");
		};
	}

	// ================= launch, login/register, account, settings =================
	// data.json: smsCode is the one SMS code accepted (no SMS is sent here); accounts 13800000003 and 13800000004 are for
	// changing and resetting a password, 19900000004 to 19900030004 are DemoAccountConstant's demo accounts (one per trade).

	/**
	 * Login name (UserLoginName or UserPhone) and UserPassword, or LoginMsgCode (SMS-code login) in place of the password,
	 * or a WeChat union id (WXUnionId) alone for the account bound to it; Data = loginDefaults + the account (without
	 * password) + expiry, token, time.
	 */
	static JsonObject login(JsonObject request, Store store) {
		String unionId = text(request, "WXUnionId");
		boolean byWeChat = text(request, "UserLoginName", "UserPhone").isEmpty() && !unionId.isEmpty();
		JsonObject account = byWeChat ? store.find("accounts", "WXUnionId", unionId)
				: store.find("accounts", "UserLoginName", text(request, "UserLoginName", "UserPhone"));
		if (account == null && byWeChat) {
			// WeChat vouches for the union id; no account is bound to it yet: the app offers to bind one
			JsonObject unbound = new JsonObject();
			unbound.addProperty("IsBindWX", false);
			unbound.addProperty("WXUnionId", unionId);
			unbound.addProperty("WXNickName", "微信用户");
			unbound.addProperty("WXHeadImgUrl", "");
			return ok(unbound, "该微信尚未绑定账号");
		}
		if (account == null) {
			return fail("该账号未注册，请先注册");
		}
		if (byWeChat) {
			// the account bound to the union id, no password
		} else if (request.has("LoginMsgCode")) {
			if (!isSmsCode(request, "LoginMsgCode", store)) {
				return fail("验证码错误，请重新输入");
			}
		} else if (!text(account, "UserPassword").equals(text(request, "UserPassword"))) {
			return fail("用户名或密码错误，请重新输入");
		}
		// the device that logged in last holds the session (loggedInElsewhere); a password login sent with a union id binds it
		JsonObject session = new JsonObject();
		session.addProperty("UserLoginName", text(account, "UserLoginName"));
		session.addProperty("LoginMachineCode", text(request, "MachineCode"));
		if (!unionId.isEmpty()) {
			session.addProperty("WXUnionId", unionId);
			account.addProperty("WXUnionId", unionId);
		}
		store.save("accounts", "UserLoginName", session);
		JsonObject data = store.setting("loginDefaults").getAsJsonObject();
		for (Map.Entry<String, JsonElement> field : account.entrySet()) {
			data.add(field.getKey(), field.getValue());
		}
		data.remove("UserPassword");
		data.remove("LoginMachineCode");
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
		if (!isSmsCode(request, "VerificationCode", store)) {
			return fail("验证码错误，请重新输入");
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

	/** No SMS can be sent here: checks that the phone (UserPhone) is registered and answers as sent (SMS-code login, password reset). */
	static JsonObject sendCodeToUser(JsonObject request, Store store) {
		if (store.find("accounts", "UserLoginName", phone(request)) == null) {
			return fail("该手机号码未注册");
		}
		return ok(null, "验证码已发送");
	}

	private static boolean isSmsCode(JsonObject request, String field, Store store) {
		return text(request, field).equals(store.setting("smsCode").getAsString());
	}

	/** Password reset by SMS code: UserPhone, VerificationCode, NewUserPassword. */
	static JsonObject findPassword(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserLoginName", phone(request));
		if (account == null) {
			return fail("该手机号码未注册");
		}
		if (!isSmsCode(request, "VerificationCode", store)) {
			return fail("验证码错误，请重新输入");
		}
		return setPassword(account, text(request, "NewUserPassword"), store);
	}

	/** Password change: UserId, the current UserPassword and NewUserPassword. */
	static JsonObject updatePassword(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserId", text(request, "UserId"));
		if (account == null) {
			return fail("用户不存在");
		}
		if (!text(account, "UserPassword").equals(text(request, "UserPassword"))) {
			return fail("原密码错误，请重新输入");
		}
		return setPassword(account, text(request, "NewUserPassword"), store);
	}

	private static JsonObject setPassword(JsonObject account, String password, Store store) {
		if (password.isEmpty()) {
			return fail("请输入新密码");
		}
		JsonObject fields = new JsonObject();
		fields.addProperty("UserLoginName", text(account, "UserLoginName"));
		fields.addProperty("UserPassword", password);
		store.save("accounts", "UserLoginName", fields);
		return ok(null, "密码修改成功");
	}

	/** Push switches of the user named by userid (0 = receive), kept on the account so the next login answer carries them. */
	static JsonObject updatePushSettings(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserId", text(request, "userid"));
		if (account == null) {
			return fail("用户不存在");
		}
		JsonObject fields = new JsonObject();
		fields.addProperty("UserLoginName", text(account, "UserLoginName"));
		for (String field : new String[] {"IsReceiveNewMessage", "IsReceiveWIO", "IsReceiveOrderDeliver", "IsReceiveOrderAudit", "NotReceiveNight"}) {
			fields.addProperty(field, text(request, field));
		}
		store.save("accounts", "UserLoginName", fields);
		return ok(null, "设置成功");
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

	/**
	 * The settings ({ConfigCode, ConfigValue, TaxRate}) of the logged-in user's shop: the sysconfig rows without ContactId, those the shop saved over them.
	 * A switch of account set (IsChangeSOB) to one the data holds no longer (neither loginDefaults' SOBId nor a balances row) fails.
	 */
	static JsonObject queryAllSysConfig(JsonObject request, Store store) {
		String sob = text(request, "SOBId");
		if ("true".equals(text(request, "IsChangeSOB")) && !sob.equalsIgnoreCase(text(store.setting("loginDefaults").getAsJsonObject(), "SOBId"))
				&& store.find("balances", "SOBId", sob) == null) {
			return fail("账套不存在");
		}
		JsonArray configs = new JsonArray();
		shopConfigs(request, store).values().forEach(configs::add);
		return ok(configs, "获取系统设置成功");
	}

	/** ConfigCode -> setting of the logged-in user's shop (company): data.json's rows (no ContactId), each under the shop's own saved row when it has one. */
	private static Map<String, JsonObject> shopConfigs(JsonObject request, Store store) {
		String shop = company(request, store);
		Map<String, JsonObject> configs = new LinkedHashMap<>();
		for (JsonObject row : store.rows("sysconfig")) {
			String code = text(row, "ConfigCode");
			if (text(row, "ContactId").isEmpty() ? !configs.containsKey(code) : text(row, "ContactId").equalsIgnoreCase(shop)) {
				configs.put(code, row);
			}
		}
		return configs;
	}

	/**
	 * Stores the sent setting for the logged-in user's shop: by its ConfigCode, or by ConfigType under the code that
	 * data.json's configTypes names for the type (Value1, a tax rate, as TaxRate), as login and QueryAllSysConfig carry it.
	 */
	static JsonObject saveSysConfig(JsonObject request, Store store) {
		JsonObject fields = sent(request);
		String code = text(request, "ConfigCode");
		if (code.isEmpty()) {
			JsonElement named = store.setting("configTypes").getAsJsonObject().get(text(request, "ConfigType"));
			if (named == null) {
				return fail("未知的设置类型：" + text(request, "ConfigType"));
			}
			code = named.getAsString();
			fields.addProperty("ConfigCode", code);
			if (!text(request, "Value1").isEmpty()) {
				fields.addProperty("TaxRate", text(request, "Value1"));
			}
		}
		fields.addProperty("ConfigValue", text(request, "ConfigValue"));
		fields.addProperty("ContactId", company(request, store));
		fields.addProperty("ShopConfig", company(request, store) + "/" + code);
		return ok(new JsonPrimitive(store.save("sysconfig", "ShopConfig", fields)), "系统设置更新成功");
	}

	/**
	 * The latest version (data.json's mobileVersion) against the app's VersionCode: AppState 1 when the app has it, 3 (a
	 * forced update) when the app is older than ForceBelowVersionCode, else 2 (an update offered).
	 */
	static JsonObject getMobileVersion(JsonObject request, Store store) {
		JsonObject latest = store.setting("mobileVersion").getAsJsonObject();
		long app = number(request, "VersionCode");
		int state = app >= number(latest, "VersionCode") ? 1 : app < number(latest, "ForceBelowVersionCode") ? 3 : 2;
		latest.addProperty("AppState", state);
		latest.addProperty("IsForceUpdate", state == 3);
		return ok(latest, state == 1 ? "已是最新版本" : "发现新版本");
	}

	/** The login screens' own requests (page log, account check, codes, register, login): they need no session, so none ended refuses them. */
	private static final Set<String> WITHOUT_SESSION = Set.of("user/common/insertpagelog", "user/common/checkuserloginnameisexist", "user/login/login",
			"user/onekeylogin/getloginphone", "user/user/sendregistercode", "user/user/register", "user/user/sendlogincode",
			"user/user/sendupdatepasswordcode", "user/user/findpassword");

	/**
	 * RequstState 11 for a session-bound request (path) of a logged-in user (LoginUserId) whose account was logged in since
	 * on another device (the MachineCode its last login sent differs); null for any other request.
	 */
	static JsonObject loggedInElsewhere(String path, JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserId", text(request, "LoginUserId"));
		String device = account == null ? "" : text(account, "LoginMachineCode");
		if (device.isEmpty() || device.equals(text(request, "MachineCode")) || WITHOUT_SESSION.stream().anyMatch(path::endsWith)) {
			return null;
		}
		JsonObject answer = fail("您的账号已在其他设备登录，请重新登录");
		answer.addProperty("RequstState", "11");
		return answer;
	}

	/** One-key login's number lookup: the carrier that names the phone behind an AccessToken can't be asked here, so no token is taken. */
	static JsonObject getLoginPhone(JsonObject request, Store store) {
		return fail(text(request, "AccessToken").isEmpty() ? "缺少AccessToken" : "本机号码认证失败，请使用其他方式登录");
	}

	/** A plain HTML page. */
	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	/** An agreement page (PrivacyActivity, UseTipActivity) from data.json's agreements: its Title and paragraphs. */
	static BackendServer.PageHandler agreement(String name) {
		return (request, store) -> {
			JsonObject agreement = store.setting("agreements").getAsJsonObject().getAsJsonObject(name);
			StringBuilder body = new StringBuilder();
			for (JsonElement paragraph : agreement.getAsJsonArray("Paragraphs")) {
				body.append("<p>").append(paragraph.getAsString()).append("</p>");
			}
			return page(text(agreement, "Title"), body.toString());
		};
	}

	/**
	 * The billing stand-in's pay page (svt/ProductInteraction.shtml?ContactId=&UserId=&ProductType=...): the order for
	 * the user's shop, the product of ProductType at its yearly price (data.json's billing), and its state, always
	 * unpaid: no payment can be made here.
	 */
	static String payPage(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserId", text(request, "UserId"));
		JsonElement product = store.setting("billing").getAsJsonObject().get(text(request, "ProductType"));
		if (account == null || product == null) {
			return page("购买产品", "<p>订单不存在</p>");
		}
		return page("购买产品", "<p>门店：" + text(account, "ContactName") + "</p><p>账号：" + text(account, "UserLoginName")
				+ "</p><p>产品：" + text(product.getAsJsonObject(), "Name") + "</p><p>金额：" + text(product.getAsJsonObject(), "Price")
				+ "元/年</p><p>支付状态：未支付</p>");
	}

	// ================= home dashboards =================

	/** The record held in data.json's top-level entry section under name (e.g. dashboard / QueryActivityHomeList), the same for every shop. */
	static BackendServer.Handler fixed(String section, String name) {
		return (request, store) -> ok(store.setting(section).getAsJsonObject().get(name), "查询成功");
	}

	/** The record of the logged-in user's shop held in section / name under its ContactId, else under "*". */
	static BackendServer.Handler shopRecord(String section, String name) {
		return (request, store) -> {
			JsonObject records = store.setting(section).getAsJsonObject().getAsJsonObject(name);
			String shop = company(request, store);
			return ok(records.has(shop) ? records.get(shop) : records.get("*"), "查询成功");
		};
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

	// ================= main shell, tabs =================

	/** IsOpenIO from sysconfig; IOOut / IOIn: the shop's sale / purchase bills not yet out of / into stock (IOState 0), with the latest BillDate. */
	static JsonObject queryIOState(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		JsonObject io = shopConfigs(request, store).get("IsOpenIO");
		data.addProperty("IsOpenIO", io != null && "1".equals(text(io, "ConfigValue")) ? 1 : 0);
		data.add("IOOut", pendingBills(request, store, "Sale"));
		data.add("IOIn", pendingBills(request, store, "Buy"));
		return ok(data, "查询成功");
	}

	/** The shop's bills of a type not yet out of / into stock. */
	private static JsonObject pendingBills(JsonObject request, Store store, String billType) {
		int count = 0;
		String lastDate = "";
		for (JsonObject bill : shopRows(request, store, "bills")) {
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

	/**
	 * The shop's general account period as SaveSysConfig stored it with IsOpenAccountPeriod ({StartDate, AccountDate,
	 * Period, CreditLimit}, sent as CreditLimt); "未获取到通用账期信息" while none is saved.
	 */
	static JsonObject generalApInfo(JsonObject request, Store store) {
		JsonObject saved = shopConfigs(request, store).get("IsOpenAccountPeriod");
		if (saved == null || text(saved, "StartDate").isEmpty()) {
			return fail("未获取到通用账期信息");
		}
		JsonObject data = new JsonObject();
		for (String key : new String[]{"StartDate", "AccountDate", "Period"}) {
			data.addProperty(key, text(saved, key));
		}
		data.addProperty("CreditLimit", text(saved, "CreditLimt"));
		return ok(data, "查询成功");
	}

	/** The sysconfig row of the sent ConfigCode ({ConfigCode, ConfigValue}), Data null when there is none. */
	static JsonObject queryRecordByConfigCode(JsonObject request, Store store) {
		return ok(shopConfigs(request, store).get(text(request, "ConfigCode")), "查询成功");
	}

	/**
	 * The count(s) of one warning type for the logged-in user's shop, with the Type echoed: 2 products in stock not
	 * sold in the last 30 days, 3 / 4 clients / suppliers in arrears, 5 / 6 products above / below their stock limits,
	 * 7 bills to take out of / into stock (New: dated today), 8 online orders to handle, 9 sales to deliver, 10 batches
	 * expiring in 30 days / expired, 11 products with a negative stock, 12 no SMS left / SMS that failed (FailCount),
	 * 13 products with stock in a warehouse the shop lacks.
	 */
	static JsonObject warningInfo(JsonObject request, Store store) {
		JsonObject toDo = toDo(request, store);
		LocalDate today = LocalDate.now();
		JsonObject data = new JsonObject();
		switch (text(request, "Type")) {
			case "2":
				Set<String> sold = new java.util.HashSet<>();
				for (JsonObject bill : shopBills(request, store, "Sale", today.minusDays(29), today)) {
					for (JsonElement line : list(bill, "Lines")) {
						sold.add(text(line.getAsJsonObject(), "ProductId").toUpperCase());
					}
				}
				int slow = 0;
				for (JsonObject product : shopRows(request, store, "products")) {
					slow += amount(product, "CurStoreCount") > 0 && !sold.contains(text(product, "ProductId").toUpperCase()) ? 1 : 0;
				}
				data.addProperty("LowSalesNumber", slow);
				break;
			case "3":
				data.add("ClientReceiveNumber", toDo.get("ClientArrearsCount"));
				break;
			case "4":
				data.add("SupplierPayNumber", toDo.get("SupplierArrearsCount"));
				break;
			case "5":
				data.addProperty("HighInventoryNumber", stockWarnings(request, store, 1));
				break;
			case "6":
				data.addProperty("LowerInventoryNumber", stockWarnings(request, store, 2));
				break;
			case "7":
				data.add("OutCount", toDo.get("OutStorageCount"));
				data.add("InCount", toDo.get("InStorageCount"));
				data.addProperty("NewOutCount", pendingToday(request, store, "Sale"));
				data.addProperty("NewInCount", pendingToday(request, store, "Buy"));
				break;
			case "8":
				data.add("OnlineOrderCount", toDo.get("OnlineSaleCount"));
				break;
			case "9":
				data.add("SaleDeliverCount", toDo.get("SaleDeliverCount"));
				break;
			case "10":
				int upcoming = 0;
				int expired = 0;
				for (JsonObject batch : shopRows(request, store, "batches")) {
					LocalDate expires = LocalDate.parse(text(batch, "ExpireDate").substring(0, 10));
					upcoming += !expires.isBefore(today) && !expires.isAfter(today.plusDays(30)) ? 1 : 0;
					expired += expires.isBefore(today) ? 1 : 0;
				}
				data.addProperty("BatchUpcomingExpireNumber", upcoming);
				data.addProperty("BatchExpireNumber", expired);
				break;
			case "11":
			case "13":
				Set<String> warehouses = new java.util.HashSet<>();
				for (JsonObject warehouse : shopRows(request, store, "warehouses")) {
					warehouses.add(text(warehouse, "WarehouseId").toUpperCase());
				}
				int negative = 0;
				int elsewhere = 0;
				for (JsonObject product : shopRows(request, store, "products")) {
					boolean below = false;
					boolean lost = false;
					for (JsonElement stock : list(product, "Stock")) {
						below |= amount(stock.getAsJsonObject(), "CurStoreCount") < 0;
						lost |= !warehouses.contains(text(stock.getAsJsonObject(), "WarehouseId").toUpperCase());
					}
					negative += below ? 1 : 0;
					elsewhere += lost ? 1 : 0;
				}
				data.addProperty("11".equals(text(request, "Type")) ? "NegInventoryNumber" : "ProductWarehouseCount", "11".equals(text(request, "Type")) ? negative : elsewhere);
				break;
			case "12":
				long left = 0;
				long failed = 0;
				for (JsonObject account : shopRows(request, store, "smsaccounts")) {
					left += number(account, "BoughtCount") - number(account, "SentCount");
					failed += number(account, "FailCount");
				}
				data.addProperty("SmsCountState", left > 0 ? 0 : 1);
				data.addProperty("SmsFailCount", failed);
				break;
			default:
				return fail("未知的预警类型");
		}
		data.addProperty("Type", number(request, "Type"));
		return ok(data, "查询成功");
	}

	/** The shop's bills of a type dated today and not yet out of / into stock. */
	private static int pendingToday(JsonObject request, Store store, String billType) {
		int count = 0;
		for (JsonObject bill : shopBills(request, store, billType, LocalDate.now(), LocalDate.now())) {
			count += number(bill, "IOState") == 0 ? 1 : 0;
		}
		return count;
	}

	/**
	 * Overall search: SearchType 1 products, 2 bills (BillType = the bill's BusiType), 3 clients, 4 suppliers, holding SearchKey;
	 * no SearchType (a scanned code): the products whose code or a unit's barcode is SearchKey (BusiType 0, the product in
	 * ProInfo) and the bill of that number; paged by Page/Rp; Data.List, Data.ListCount the hits.
	 */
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
		if (type.isEmpty() && !search.isEmpty()) {
			for (JsonObject product : store.rows("products")) {
				boolean scanned = search.equalsIgnoreCase(text(product, "ProductCode")) || search.equalsIgnoreCase(text(product, "BarCode"));
				for (JsonElement unit : product.getAsJsonArray("UnitList")) {
					scanned |= search.equalsIgnoreCase(text(unit.getAsJsonObject(), "BarCode"));
				}
				if (scanned) {
					product.addProperty("ProductUnitName", text(product, "DefaultUnitName"));
					product.addProperty("ProductSalePrice", text(product, "SalePrice"));
					JsonObject row = product.deepCopy();
					row.addProperty("BusiType", "0");
					row.addProperty("BusiId", text(product, "ProductId"));
					row.add("ProInfo", product);
					hits.add(row);
				}
			}
			for (JsonObject bill : store.rows("bills")) {
				if (search.equalsIgnoreCase(text(bill, "BillNo"))) {
					hits.add(searchedBill(bill));
				}
			}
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
		data.addProperty("ListCount", hits.size());
		return ok(data, "查询成功");
	}

	/** A bill as the search list shows it: BusiType 1 sale, 3 purchase, 4 purchase return, 7 transfer. */
	private static JsonObject searchedBill(JsonObject bill) {
		JsonObject row = new JsonObject();
		String type = text(bill, "BillType");
		row.addProperty("BusiType", "Sale".equals(type) ? "1" : "Buy".equals(type) ? "3" : "BuyReturn".equals(type) ? "4" : "Transfer".equals(type) ? "7" : "");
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

	// ================= home and tab figures =================
	// Computed for the shop (ContactId) of the logged-in user from its rows: a row is a shop's by its ContactId, a row
	// without one is the shop named by data.json's defaultShop. Dates count back from today (a bill's BillDate, or
	// YearsAgo / DaysAgo of a dated row); the cards cover today, or the last 7 days unless the request sends a period.

	private static final DateTimeFormatter DAY_OF_MONTH = DateTimeFormatter.ofPattern("d");

	/** The rows of a table that belong to the logged-in user's shop. */
	private static List<JsonObject> shopRows(JsonObject request, Store store, String table) {
		String shop = company(request, store);
		String fallback = store.setting("defaultShop").getAsString();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : store.rows(table)) {
			String owner = text(row, "ContactId");
			if (!shop.isEmpty() && shop.equalsIgnoreCase(owner.isEmpty() ? fallback : owner)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** A row's list (bill lines, product stock), empty when the row has none. */
	private static JsonArray list(JsonObject row, String name) {
		return row.has(name) && row.get(name).isJsonArray() ? row.getAsJsonArray(name) : new JsonArray();
	}

	private static double amount(JsonObject row, String... names) {
		try {
			return Double.parseDouble(text(row, names).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	/** A count as the screens show it: 494.5, 36. */
	private static String count(double value) {
		return BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** The change from before to now in percent ("-3.25"); "" when there is nothing before to compare with. */
	private static String rate(double now, double before) {
		return before == 0 ? "" : String.format(Locale.ROOT, "%.2f", (now - before) * 100 / before);
	}

	/** The day of a bill (its BillDate) or of a dated row (YearsAgo years and DaysAgo days before today). */
	static LocalDate day(JsonObject row) {
		String date = text(row, "BillDate");
		if (date.length() >= 10) {
			return LocalDate.parse(date.substring(0, 10));
		}
		return LocalDate.now().minusYears(number(row, "YearsAgo")).minusDays(number(row, "DaysAgo"));
	}

	private static boolean within(JsonObject row, LocalDate from, LocalDate to) {
		LocalDate day = day(row);
		return !day.isBefore(from) && !day.isAfter(to);
	}

	/** The shop's bills of a type dated from..to. */
	private static List<JsonObject> shopBills(JsonObject request, Store store, String billType, LocalDate from, LocalDate to) {
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject bill : shopRows(request, store, "bills")) {
			if (billType.equals(text(bill, "BillType")) && within(bill, from, to)) {
				hits.add(bill);
			}
		}
		return hits;
	}

	/** The shop's online orders dated from..to. */
	private static List<JsonObject> onlineOrders(JsonObject request, Store store, LocalDate from, LocalDate to) {
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject order : shopRows(request, store, "onlineorders")) {
			if (within(order, from, to)) {
				hits.add(order);
			}
		}
		return hits;
	}

	private static double sum(List<JsonObject> rows, String field) {
		double total = 0;
		for (JsonObject row : rows) {
			total += amount(row, field);
		}
		return total;
	}

	/** The shop's rows of a table (bills: of a BillType, else null) whose field holds value. */
	private static int countWhere(JsonObject request, Store store, String table, String billType, String field, String value) {
		int count = 0;
		for (JsonObject row : shopRows(request, store, table)) {
			if ((billType == null || billType.equals(text(row, "BillType"))) && value.equals(text(row, field))) {
				count++;
			}
		}
		return count;
	}

	/** What a bill's goods cost: Count x the line's CostPrice, else x the BuyPrice of the line's unit of its product. */
	private static double cost(Store store, JsonObject bill) {
		double cost = 0;
		for (JsonElement each : list(bill, "Lines")) {
			JsonObject line = each.getAsJsonObject();
			double price = amount(line, "CostPrice");
			JsonObject product = line.has("CostPrice") ? null : store.find("products", "ProductId", text(line, "ProductId"));
			if (product != null) {
				for (JsonElement unit : product.getAsJsonArray("UnitList")) {
					if (text(line, "UnitId").equalsIgnoreCase(text(unit.getAsJsonObject(), "UnitId"))) {
						price = amount(unit.getAsJsonObject(), "BuyPrice");
					}
				}
			}
			cost += amount(line, "Count") * price;
		}
		return cost;
	}

	/** Money taken on a day: sale receipts and refunds of purchase returns. */
	private static double income(JsonObject request, Store store, LocalDate from, LocalDate to) {
		return sum(shopBills(request, store, "Sale", from, to), "ReceiveAmt") + sum(shopBills(request, store, "BuyReturn", from, to), "ReceAmt");
	}

	/** Money paid out: purchase payments. */
	private static double outcome(JsonObject request, Store store, LocalDate from, LocalDate to) {
		return sum(shopBills(request, store, "Buy", from, to), "PayAmt");
	}

	/** The days of a card: the sent period (see period) up to a year back, else the last 7 days, oldest first. */
	private static List<LocalDate> days(JsonObject request) {
		boolean sent = !text(request, "SelectDateType", "StartDate", "EndDate").isEmpty();
		long[] ago = sent ? period(request) : new long[] {6, 0};
		List<LocalDate> days = new ArrayList<>();
		for (long n = Math.min(ago[0], 365); n >= ago[1]; n--) {
			days.add(LocalDate.now().minusDays(n));
		}
		return days;
	}

	private static JsonObject pair(String keyName, String key, String valueName, String value) {
		JsonObject pair = new JsonObject();
		pair.addProperty(keyName, key);
		pair.addProperty(valueName, value);
		return pair;
	}

	/**
	 * Today's sale bills (SaleAmt, SaleCount, gross profit against the cost of their goods and its rate of the amount),
	 * today's online orders, today's takings; each Rate the change from the same day a year ago.
	 */
	static JsonObject saleData(JsonObject request, Store store) {
		LocalDate today = LocalDate.now();
		LocalDate yearAgo = today.minusYears(1);
		List<JsonObject> sales = shopBills(request, store, "Sale", today, today);
		double saleAmt = sum(sales, "TotalAmt");
		double profit = saleAmt;
		for (JsonObject bill : sales) {
			profit -= cost(store, bill);
		}
		List<JsonObject> online = onlineOrders(request, store, today, today);
		double onlineAmt = sum(online, "OrderAmt");
		double in = income(request, store, today, today);
		JsonObject data = new JsonObject();
		data.addProperty("SaleAmt", money(saleAmt));
		data.addProperty("SaleCount", String.valueOf(sales.size()));
		data.addProperty("SaleGrossprofitAmt", money(profit));
		data.addProperty("SaleGrossprofitRate", saleAmt == 0 ? "" : String.format(Locale.ROOT, "%.2f", profit * 100 / saleAmt));
		data.addProperty("SaleAmtRate", rate(saleAmt, sum(shopBills(request, store, "Sale", yearAgo, yearAgo), "TotalAmt")));
		data.addProperty("OnlineSaleAmt", money(onlineAmt));
		data.addProperty("OnlineSaleCount", String.valueOf(online.size()));
		data.addProperty("TodayOnlineSaleAmtRate", rate(onlineAmt, sum(onlineOrders(request, store, yearAgo, yearAgo), "OrderAmt")));
		data.addProperty("TodayInAmt", money(in));
		data.addProperty("TodayInAmtRate", rate(in, income(request, store, yearAgo, yearAgo)));
		return ok(data, "查询成功");
	}

	/** The shop's clients / suppliers that owe or are owed (ReceivableAmt / PayableAmt above 0). */
	private static int arrears(JsonObject request, Store store, String table, String field) {
		int count = 0;
		for (JsonObject row : shopRows(request, store, table)) {
			count += amount(row, field) > 0 ? 1 : 0;
		}
		return count;
	}

	/**
	 * The shop's to-do counts: online orders to handle (State 0), open sale orders (IsFinish not 1), shop clients,
	 * distribution users and WeChat subscribers to audit (AuditState 0), sale bills to deliver (DeliverState 0), bills
	 * not yet out of / into stock (IOState 0: sale, purchase, purchase order, transfer), install and repair orders by
	 * State, finance bills to audit, clients and suppliers in arrears.
	 */
	private static JsonObject toDo(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("OnlineSaleCount", countWhere(request, store, "onlineorders", null, "State", "0"));
		int openOrders = 0;
		for (JsonObject order : shopRows(request, store, "saleorders")) {
			openOrders += number(order, "IsFinish") == 1 ? 0 : 1;
		}
		data.addProperty("SaleOrderCount", openOrders);
		data.addProperty("NoAuditClientCount", countWhere(request, store, "onlineclients", null, "AuditState", "0"));
		data.addProperty("NoAuditDistributionCount", countWhere(request, store, "distributionusers", null, "AuditState", "0"));
		data.addProperty("SaleDeliverCount", countWhere(request, store, "bills", "Sale", "DeliverState", "0"));
		data.addProperty("BuyOrderCount", countWhere(request, store, "bills", "BuyOrder", "IOState", "0"));
		data.addProperty("InStorageCount", countWhere(request, store, "bills", "Buy", "IOState", "0"));
		data.addProperty("OutStorageCount", countWhere(request, store, "bills", "Sale", "IOState", "0"));
		data.addProperty("DeliveryCount", countWhere(request, store, "bills", "Transfer", "IOState", "0"));
		data.addProperty("ClientArrearsCount", arrears(request, store, "clients", "ReceivableAmt"));
		data.addProperty("SupplierArrearsCount", arrears(request, store, "suppliers", "PayableAmt"));
		data.addProperty("UnInstallOrderCount", countWhere(request, store, "bills", "InstallOrder", "State", "0"));
		data.addProperty("UnRepairOrderCount", countWhere(request, store, "bills", "RepairOrder", "State", "0"));
		data.addProperty("UnWaitCount", countWhere(request, store, "bills", "InstallOrder", "State", "1"));
		data.addProperty("UnWaitRepairCount", countWhere(request, store, "bills", "RepairOrder", "State", "1"));
		data.addProperty("UnAuditClientReceive", countWhere(request, store, "bills", "Receive", "AuditState", "0"));
		data.addProperty("UnAuditSupplierPayment", countWhere(request, store, "bills", "Payment", "AuditState", "0"));
		data.addProperty("UnAuditIncomeAndPay", countWhere(request, store, "bills", "IncomeAndPay", "AuditState", "0"));
		data.addProperty("UnAuditAccountTran", countWhere(request, store, "bills", "AccountTran", "AuditState", "0"));
		return data;
	}

	/** Data: the named fields of toDo (all of them when none are named). */
	static BackendServer.Handler toDoCounts(String... fields) {
		return (request, store) -> {
			JsonObject all = toDo(request, store);
			if (fields.length == 0) {
				return ok(all, "查询成功");
			}
			JsonObject data = new JsonObject();
			for (String field : fields) {
				data.add(field, all.get(field));
			}
			return ok(data, "查询成功");
		};
	}

	/** SaleCountData: the sale tab's counts; open sale orders not followed up (FollowUpState 0), timed out when past ReceDate. */
	static JsonObject saleCounts(JsonObject request, Store store) {
		JsonObject all = toDo(request, store);
		JsonObject data = new JsonObject();
		for (String field : new String[] {"SaleDeliverCount", "SaleOrderCount", "NoAuditDistributionCount", "OnlineSaleCount"}) {
			data.add(field, all.get(field));
		}
		data.add("NoAuditUserCount", all.get("NoAuditClientCount"));
		int unFollowed = 0;
		int timedOut = 0;
		for (JsonObject order : shopRows(request, store, "saleorders")) {
			if (number(order, "IsFinish") != 1 && "0".equals(text(order, "FollowUpState"))) {
				unFollowed++;
				String due = text(order, "ReceDate");
				timedOut += !due.isEmpty() && LocalDate.parse(due.substring(0, 10)).isBefore(LocalDate.now()) ? 1 : 0;
			}
		}
		data.addProperty("UnFollowUpCount", unFollowed);
		data.addProperty("TimeOutUnFollowUpCount", timedOut);
		return ok(data, "查询成功");
	}

	/** ClientArrearsCount, SupplierArrearsCount as text. */
	static JsonObject receiveAndRepayCounts(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("ClientArrearsCount", String.valueOf(arrears(request, store, "clients", "ReceivableAmt")));
		data.addProperty("SupplierArrearsCount", String.valueOf(arrears(request, store, "suppliers", "PayableAmt")));
		return ok(data, "查询成功");
	}

	/** Data: the shop's distribution users waiting for audit, as a number. */
	static JsonObject unAuditDistributionUsers(JsonObject request, Store store) {
		return ok(new JsonPrimitive(countWhere(request, store, "distributionusers", null, "AuditState", "0")), "查询成功");
	}

	/** UnAuditClientCount: the shop's WeChat subscribers waiting for audit. */
	static JsonObject wechatSubTotal(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("UnAuditClientCount", countWhere(request, store, "wechatsubs", null, "AuditState", "0"));
		return ok(data, "查询成功");
	}

	/** SmsCount: the SMS the shop bought less those it sent (smsaccounts), 0 without an SMS account. */
	static JsonObject smsRemainder(JsonObject request, Store store) {
		long left = 0;
		for (JsonObject account : shopRows(request, store, "smsaccounts")) {
			left += number(account, "BoughtCount") - number(account, "SentCount");
		}
		JsonObject data = new JsonObject();
		data.addProperty("SmsCount", String.valueOf(left));
		return ok(data, "查询成功");
	}

	/** Count: the shop's product batches (batches) whose ExpireDate falls in the next 30 days. */
	static JsonObject nearExpiryBatches(JsonObject request, Store store) {
		int near = 0;
		LocalDate today = LocalDate.now();
		for (JsonObject batch : shopRows(request, store, "batches")) {
			LocalDate expires = LocalDate.parse(text(batch, "ExpireDate").substring(0, 10));
			near += !expires.isBefore(today) && !expires.isAfter(today.plusDays(30)) ? 1 : 0;
		}
		JsonObject data = new JsonObject();
		data.addProperty("Count", near);
		return ok(data, "查询成功");
	}

	/**
	 * The stock of the shop's warehouses (a sent WarehouseId: that one): per warehouse name its count and its value at
	 * the products' BuyPrice, as [count, value] in warehouse order.
	 */
	private static Map<String, double[]> stockByWarehouse(JsonObject request, Store store) {
		String wanted = text(request, "WarehouseId");
		Map<String, double[]> stock = new LinkedHashMap<>();
		Map<String, String> names = new LinkedHashMap<>();
		for (JsonObject warehouse : shopRows(request, store, "warehouses")) {
			if (wanted.isEmpty() || wanted.equalsIgnoreCase(text(warehouse, "WarehouseId"))) {
				names.put(text(warehouse, "WarehouseId").toUpperCase(), text(warehouse, "WarehouseName"));
				stock.put(text(warehouse, "WarehouseName"), new double[2]);
			}
		}
		for (JsonObject product : shopRows(request, store, "products")) {
			for (JsonElement each : list(product, "Stock")) {
				String name = names.get(text(each.getAsJsonObject(), "WarehouseId").toUpperCase());
				if (name != null) {
					double count = amount(each.getAsJsonObject(), "CurStoreCount");
					stock.get(name)[0] += count;
					stock.get(name)[1] += count * amount(product, "BuyPrice");
				}
			}
		}
		return stock;
	}

	private static double stockValue(JsonObject request, Store store) {
		double value = 0;
		for (double[] warehouse : stockByWarehouse(request, store).values()) {
			value += warehouse[1];
		}
		return value;
	}

	/** ProductAmt: the value of the shop's stock. */
	static JsonObject stockAmount(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("ProductAmt", money(stockValue(request, store)));
		return ok(data, "查询成功");
	}

	/** AccountAmt (bank balances) + ReceiveAmt (client receivables) + ProductAmt (stock value) - RepayAmt (supplier payables) = TotalAmt. */
	static JsonObject capital(JsonObject request, Store store) {
		double accounts = sum(shopRows(request, store, "bankaccounts"), "Balance");
		double receive = sum(shopRows(request, store, "clients"), "ReceivableAmt");
		double repay = sum(shopRows(request, store, "suppliers"), "PayableAmt");
		double stock = stockValue(request, store);
		JsonObject data = new JsonObject();
		data.addProperty("TotalAmt", money(accounts + receive + stock - repay));
		data.addProperty("AccountAmt", money(accounts));
		data.addProperty("ReceiveAmt", money(receive));
		data.addProperty("RepayAmt", money(repay));
		data.addProperty("ProductAmt", money(stock));
		return ok(data, "查询成功");
	}

	/** TotalAmt, TotalCount and per warehouse AmtList / StockList [{key: name, value}]. */
	static JsonObject inventDistribution(JsonObject request, Store store) {
		JsonArray amounts = new JsonArray();
		JsonArray counts = new JsonArray();
		double totalAmt = 0;
		double totalCount = 0;
		for (Map.Entry<String, double[]> warehouse : stockByWarehouse(request, store).entrySet()) {
			amounts.add(pair("key", warehouse.getKey(), "value", money(warehouse.getValue()[1])));
			counts.add(pair("key", warehouse.getKey(), "value", count(warehouse.getValue()[0])));
			totalAmt += warehouse.getValue()[1];
			totalCount += warehouse.getValue()[0];
		}
		JsonObject data = new JsonObject();
		data.addProperty("TotalAmt", money(totalAmt));
		data.addProperty("TotalCount", count(totalCount));
		data.add("AmtList", amounts);
		data.add("StockList", counts);
		return ok(data, "查询成功");
	}

	/** ProductCount: the shop's products; High / LowerInventoryNumber: its products above / below their stock limits (stockwarnings 1 / 2). */
	static JsonObject productAnalysis(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("ProductCount", String.valueOf(shopRows(request, store, "products").size()));
		data.addProperty("HighInventoryNumber", String.valueOf(stockWarnings(request, store, 1)));
		data.addProperty("LowerInventoryNumber", String.valueOf(stockWarnings(request, store, 2)));
		return ok(data, "查询成功");
	}

	/** The shop's products with a stock warning of the level (1 above the upper limit, 2 below the lower one). */
	private static int stockWarnings(JsonObject request, Store store, int level) {
		Set<String> products = new java.util.HashSet<>();
		for (JsonObject warning : shopRows(request, store, "stockwarnings")) {
			if (number(warning, "StockWarning") == level) {
				products.add(text(warning, "ProductId").toUpperCase());
			}
		}
		return products.size();
	}

	/**
	 * Money in and out over the days (see days): IncomeDayList / OutcomeDayList [{key: day of month, value}], the
	 * totals and InComeSeqList / OutComeSeqList by kind.
	 */
	static JsonObject cashTrend(JsonObject request, Store store) {
		List<LocalDate> days = days(request);
		JsonArray inDays = new JsonArray();
		JsonArray outDays = new JsonArray();
		for (LocalDate day : days) {
			inDays.add(pair("key", day.format(DAY_OF_MONTH), "value", money(income(request, store, day, day))));
			outDays.add(pair("key", day.format(DAY_OF_MONTH), "value", money(outcome(request, store, day, day))));
		}
		LocalDate from = days.isEmpty() ? LocalDate.now() : days.get(0);
		LocalDate to = LocalDate.now();
		double sales = sum(shopBills(request, store, "Sale", from, to), "ReceiveAmt");
		double refunds = sum(shopBills(request, store, "BuyReturn", from, to), "ReceAmt");
		double buys = outcome(request, store, from, to);
		JsonArray inKinds = new JsonArray();
		inKinds.add(pair("key", "销售收款", "value", money(sales)));
		inKinds.add(pair("key", "采购退货退款", "value", money(refunds)));
		JsonArray outKinds = new JsonArray();
		outKinds.add(pair("key", "采购付款", "value", money(buys)));
		JsonObject data = new JsonObject();
		data.addProperty("TotalInCome", money(sales + refunds));
		data.addProperty("TotalOutCome", money(buys));
		data.add("InComeSeqList", inKinds);
		data.add("OutComeSeqList", outKinds);
		data.add("IncomeDayList", inDays);
		data.add("OutcomeDayList", outDays);
		return ok(data, "查询成功");
	}

	/** The shop's purchases over the days (see days): BuyAmt, BuyCount and BuyList [{key: day of month, value}]. */
	static JsonObject buyTrend(JsonObject request, Store store) {
		List<LocalDate> days = days(request);
		JsonArray list = new JsonArray();
		double total = 0;
		int bills = 0;
		for (LocalDate day : days) {
			List<JsonObject> buys = shopBills(request, store, "Buy", day, day);
			list.add(pair("key", day.format(DAY_OF_MONTH), "value", money(sum(buys, "TotalAmt"))));
			total += sum(buys, "TotalAmt");
			bills += buys.size();
		}
		JsonObject data = new JsonObject();
		data.addProperty("BuyAmt", money(total));
		data.addProperty("BuyCount", String.valueOf(bills));
		data.add("BuyList", list);
		return ok(data, "查询成功");
	}

	/**
	 * A client's overdue amount: with an account period (PeriodDays) what it owes less the unpaid part of its sale
	 * bills still within the period; 0 without one.
	 */
	private static double overdue(JsonObject client, List<JsonObject> sales) {
		if (text(client, "PeriodDays").isEmpty()) {
			return 0;
		}
		double owed = amount(client, "ReceivableAmt");
		LocalDate due = LocalDate.now().minusDays(number(client, "PeriodDays"));
		for (JsonObject bill : sales) {
			if (text(client, "ClientId").equalsIgnoreCase(text(bill, "ClientId")) && day(bill).isAfter(due)) {
				owed -= amount(bill, "TotalAmt") - amount(bill, "ReceiveAmt");
			}
		}
		return Math.max(0, owed);
	}

	private static double overdueTotal(JsonObject request, Store store) {
		List<JsonObject> sales = shopBills(request, store, "Sale", LocalDate.MIN, LocalDate.MAX);
		double total = 0;
		for (JsonObject client : shopRows(request, store, "clients")) {
			total += overdue(client, sales);
		}
		return total;
	}

	/** TatalReceivablesAmt, TatalOverDureAmt and the clients that owe, most first (ClientReceivablesList [{clientName, receivables}]). */
	static JsonObject clientReceiveTotal(JsonObject request, Store store) {
		List<JsonObject> owing = new ArrayList<>();
		for (JsonObject client : shopRows(request, store, "clients")) {
			if (amount(client, "ReceivableAmt") > 0) {
				owing.add(client);
			}
		}
		owing.sort(Comparator.comparingDouble(client -> -amount(client, "ReceivableAmt")));
		JsonArray list = new JsonArray();
		for (JsonObject client : owing) {
			list.add(pair("clientName", text(client, "ClientName"), "receivables", money(amount(client, "ReceivableAmt"))));
		}
		JsonObject data = new JsonObject();
		data.addProperty("TatalReceivablesAmt", money(sum(owing, "ReceivableAmt")));
		data.addProperty("TatalOverDureAmt", money(overdueTotal(request, store)));
		data.add("ClientReceivablesList", list);
		return ok(data, "查询成功");
	}

	/** IsOverDue: whether a client of the shop owes past its account period. */
	static JsonObject clientOverdueInfo(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("IsOverDue", overdueTotal(request, store) > 0);
		return ok(data, "查询成功");
	}

	/**
	 * The shop's clients by their sales of the last 90 days: bought in the last 30 days for at least the average of those
	 * buyers (HignvalueCount) or less (DevelopCount), bought 31-90 days ago only (KeepCount), not at all (RetentionCount).
	 */
	static JsonObject clientRfm(JsonObject request, Store store) {
		LocalDate today = LocalDate.now();
		List<JsonObject> sales = shopBills(request, store, "Sale", today.minusDays(89), today);
		List<JsonObject> clients = shopRows(request, store, "clients");
		Map<String, Double> recent = new LinkedHashMap<>();
		int keep = 0;
		int lost = 0;
		for (JsonObject client : clients) {
			double bought = 0;
			boolean lately = false;
			boolean ever = false;
			for (JsonObject bill : sales) {
				if (text(client, "ClientId").equalsIgnoreCase(text(bill, "ClientId"))) {
					ever = true;
					lately |= day(bill).isAfter(today.minusDays(30));
					bought += amount(bill, "TotalAmt");
				}
			}
			if (lately) {
				recent.put(text(client, "ClientId"), bought);
			} else if (ever) {
				keep++;
			} else {
				lost++;
			}
		}
		double average = recent.values().stream().mapToDouble(Double::doubleValue).average().orElse(0);
		long high = recent.values().stream().filter(bought -> bought >= average).count();
		JsonObject data = new JsonObject();
		data.addProperty("ClientCount", String.valueOf(clients.size()));
		data.addProperty("RetentionCount", String.valueOf(lost));
		data.addProperty("HignvalueCount", String.valueOf(high));
		data.addProperty("DevelopCount", String.valueOf(recent.size() - high));
		data.addProperty("KeepCount", String.valueOf(keep));
		return ok(data, "查询成功");
	}

	/** PerformanceListMap [{key: user name, value}]: the shop's sales of today (or the sent period) per salesperson, most first. */
	static JsonObject performance(JsonObject request, Store store) {
		boolean sent = !text(request, "SelectDateType", "StartDate", "EndDate").isEmpty();
		LocalDate from = sent ? days(request).get(0) : LocalDate.now();
		Map<String, Double> byUser = new LinkedHashMap<>();
		for (JsonObject bill : shopBills(request, store, "Sale", from, LocalDate.now())) {
			JsonObject account = store.find("accounts", "UserId", text(bill, "UserId"));
			JsonObject employee = store.find("employees", "UserId", text(bill, "UserId"));
			String name = account != null ? text(account, "UserName") : employee != null ? text(employee, "EmpName") : text(bill, "UserId");
			byUser.merge(name, amount(bill, "TotalAmt"), Double::sum);
		}
		List<Map.Entry<String, Double>> ranked = new ArrayList<>(byUser.entrySet());
		ranked.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
		JsonArray list = new JsonArray();
		for (Map.Entry<String, Double> user : ranked) {
			list.add(pair("key", user.getKey(), "value", money(user.getValue())));
		}
		JsonObject data = new JsonObject();
		data.add("PerformanceListMap", list);
		return ok(data, "查询成功");
	}

	/** The shop's online-store VisitCount or SaleCount of a day (onlinedays DaysAgo). */
	private static long onlineDay(JsonObject request, Store store, long daysAgo, String field) {
		long count = 0;
		for (JsonObject day : shopRows(request, store, "onlinedays")) {
			count += number(day, "DaysAgo") == daysAgo ? number(day, field) : 0;
		}
		return count;
	}

	/** DataList [{Day: day of month, VisitCount, SaleCount}]: the online store's visits and orders per day (see days). */
	static JsonObject onlineData(JsonObject request, Store store) {
		JsonArray list = new JsonArray();
		for (LocalDate day : days(request)) {
			long ago = ChronoUnit.DAYS.between(day, LocalDate.now());
			JsonObject row = new JsonObject();
			row.addProperty("Day", day.format(DAY_OF_MONTH));
			row.addProperty("VisitCount", String.valueOf(onlineDay(request, store, ago, "VisitCount")));
			row.addProperty("SaleCount", String.valueOf(onlineDay(request, store, ago, "SaleCount")));
			list.add(row);
		}
		JsonObject data = new JsonObject();
		data.add("DataList", list);
		return ok(data, "查询成功");
	}

	/**
	 * The online store today: ClientCount (its clients), TotalDayVisitUserCount (today's visits), NoAuditClientCount,
	 * NoHandleOrderCount (orders to handle), MessageCount (of those, the ones with a Message), OnlineSaleAmt (today's
	 * orders), UserHeaderImage (the shop's logo).
	 */
	static JsonObject onlineShopData(JsonObject request, Store store) {
		int messages = 0;
		for (JsonObject order : shopRows(request, store, "onlineorders")) {
			messages += "0".equals(text(order, "State")) && !text(order, "Message").isEmpty() ? 1 : 0;
		}
		JsonObject account = store.find("accounts", "UserId", text(request, "LoginUserId"));
		JsonObject data = new JsonObject();
		data.addProperty("ClientCount", String.valueOf(shopRows(request, store, "onlineclients").size()));
		data.addProperty("TotalDayVisitUserCount", String.valueOf(onlineDay(request, store, 0, "VisitCount")));
		data.addProperty("NoAuditClientCount", String.valueOf(countWhere(request, store, "onlineclients", null, "AuditState", "0")));
		data.addProperty("NoHandleOrderCount", String.valueOf(countWhere(request, store, "onlineorders", null, "State", "0")));
		data.addProperty("MessageCount", String.valueOf(messages));
		data.addProperty("OnlineSaleAmt", money(sum(onlineOrders(request, store, LocalDate.now(), LocalDate.now()), "OrderAmt")));
		data.addProperty("UserHeaderImage", account == null ? "" : text(account, "ContactLogo"));
		return ok(data, "查询成功");
	}

	/** ShelfProductCount: the shop's products on the shelf (IsShelf 1); OnlineClientCount: its online-store clients. */
	static JsonObject onlineShopBaseData(JsonObject request, Store store) {
		int shelf = 0;
		for (JsonObject product : shopRows(request, store, "products")) {
			shelf += number(product, "IsShelf") == 1 ? 1 : 0;
		}
		JsonObject data = new JsonObject();
		data.addProperty("ShelfProductCount", String.valueOf(shelf));
		data.addProperty("OnlineClientCount", String.valueOf(shopRows(request, store, "onlineclients").size()));
		return ok(data, "查询成功");
	}

	// ================= H5 container, JS bridge =================

	/** Temporary COS upload credentials (data.json cosCredentials), valid for 30 minutes from now (seconds). */
	static JsonObject cosCredentials(JsonObject request, Store store) {
		JsonObject data = store.setting("cosCredentials").getAsJsonObject();
		long now = System.currentTimeMillis() / 1000;
		data.addProperty("startTime", now);
		data.addProperty("expiredTime", now + 1800);
		return ok(data, "获取成功");
	}

	/** Data {VueVersion, IsUpdate, DownloadUrl}: the page bundle's version (data.json vueVersion), and whether the phone's VueVersion is older. */
	static JsonObject checkVueVersion(JsonObject request, Store store) {
		int version = store.setting("vueVersion").getAsInt();
		JsonObject data = new JsonObject();
		data.addProperty("VueVersion", version);
		data.addProperty("IsUpdate", number(request, "VueVersion") < version);
		data.addProperty("DownloadUrl", selfUrl("vue/index.zip"));
		return ok(data, "查询成功");
	}

	/** The stand-in page bundle: the files of the folder vue/ beside data.json, packed as a zip. */
	static byte[] vueBundle(Store store) throws IOException {
		Path dir = Paths.get(System.getProperty("backend.data", "stubs/server/data.json")).resolveSibling("vue");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes); DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
			for (Path file : files) {
				zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
				zip.write(Files.readAllBytes(file));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** Short link of the logged-in user's online shop (Type 4; other types get the same link with the type added). */
	static JsonObject shareShortUrl(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserId", text(request, "LoginUserId"));
		if (account == null) {
			return fail("用户不存在");
		}
		String type = text(request, "Type");
		JsonObject data = new JsonObject();
		data.addProperty("ShortUrl", "https://shop.example/s?ContactId=" + text(account, "ContactId") + ("4".equals(type) ? "" : "&Type=" + type));
		return ok(data, "获取成功");
	}

	// ================= Bluetooth printing =================

	/** Bill tables and their id fields that SetBillPrinted looks in. */
	private static final String[][] BILL_TABLES = {{"printbills", "BillId"}, {"bills", "BillId"}, {"sales", "SaleId"}, {"saleorders", "SaleId"}, {"salereturns", "ReturnId"}};

	/** Marks the bill rows whose BillId is among the comma-separated BusiIds with IsPrint and PrintModule; Data = the marked rows. */
	static JsonObject setBillPrinted(JsonObject request, Store store) {
		JsonArray marked = new JsonArray();
		for (String id : text(request, "BusiIds").split(",")) {
			for (String[] table : BILL_TABLES) {
				if (!id.isBlank() && store.find(table[0], table[1], id.trim()) != null) {
					JsonObject fields = new JsonObject();
					fields.addProperty(table[1], id.trim());
					fields.addProperty("IsPrint", text(request, "IsPrint"));
					fields.addProperty("PrintModule", text(request, "PrintModule"));
					store.save(table[0], table[1], fields);
					marked.add(store.find(table[0], table[1], id.trim()));
				}
			}
		}
		return ok(marked, "设置成功");
	}

	/** The cloud printer of data.json's cloudprinters whose SN the request names (the app sends it under a blank key, or SN); null if unknown. */
	private static JsonObject cloudPrinter(JsonObject request, Store store) {
		return store.find("cloudprinters", "SN", text(request, "", "SN"));
	}

	/** Stores the sent Content for the printer it names (table cloudprints); Data = the stored job; an unknown printer is refused. */
	static JsonObject cloudPrintData(JsonObject request, Store store) {
		JsonObject printer = cloudPrinter(request, store);
		if (printer == null) {
			return fail("云打印机不存在：" + text(request, "", "SN"));
		}
		JsonObject job = new JsonObject();
		job.addProperty("SN", text(printer, "SN"));
		job.addProperty("PrinterType", text(request, "PrinterType"));
		job.addProperty("Content", text(request, "Content"));
		return ok(store.find("cloudprints", "PrintId", store.save("cloudprints", "PrintId", job)), "打印成功");
	}

	/**
	 * Data {ImageUrl}: the one image for the sent ImageList, on this stand-in: an image it holds under the file name of
	 * the first entry's ImageUrl, else its code image for a code entry (Type 1-3) or its logo; "" for an empty list.
	 */
	static JsonObject genOneImg(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		JsonElement list = request.get("ImageList");
		if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
			data.addProperty("ImageUrl", "");
			return ok(data, "生成成功");
		}
		JsonObject first = list.getAsJsonArray().get(0).getAsJsonObject();
		String url = text(first, "ImageUrl");
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (!store.setting("images").getAsJsonObject().has(name)) {
			name = text(first, "Type").isEmpty() ? "logo.png" : "qrcode.png";
		}
		data.addProperty("ImageUrl", selfUrl("Images/" + name));
		return ok(data, "生成成功");
	}

	/** Data {PrintImageUrl}: the template print image of a bill the stand-in holds (BusiId); a failure for an unknown bill. */
	static JsonObject printReportImage(JsonObject request, Store store) {
		for (String[] table : BILL_TABLES) {
			if (!text(request, "BusiId").isEmpty() && store.find(table[0], table[1], text(request, "BusiId")) != null) {
				JsonObject data = new JsonObject();
				data.addProperty("PrintImageUrl", selfUrl("Images/report.png"));
				data.addProperty("TemplateCode", text(request, "TemplateCode"));
				return ok(data, "生成成功");
			}
		}
		return fail("单据不存在或已被删除");
	}

	/** The product property columns (data.json propertyNames) as Data.List. */
	static JsonObject queryPropertyNameList(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.add("List", store.setting("propertyNames"));
		return ok(data, "查询成功");
	}

	// ================= direct print, label printing =================

	/** The first handler's answer when it succeeds, else the second's. */
	static BackendServer.Handler either(BackendServer.Handler first, BackendServer.Handler second) {
		return (request, store) -> {
			JsonObject answer = first.handle(request, store);
			return answer.get("IsSuccess").getAsBoolean() ? answer : second.handle(request, store);
		};
	}

	/** The row of a table whose keyField is the id sent under that name; a failure when there is none. */
	static BackendServer.Handler byId(String table, String keyField) {
		return (request, store) -> {
			JsonObject row = store.find(table, keyField, text(request, keyField));
			return row == null ? fail("单据不存在或已被删除") : ok(row, "查询成功");
		};
	}

	// ================= print routing, preview, templates =================

	/** The saved print setting of the user (UserId, else the logged-in user) for a bill type; BusiType "0" holds the default device. */
	private static JsonObject printSetting(JsonObject request, Store store, String busiType) {
		return store.find("printsettings", "SettingKey", text(request, "UserId", "LoginUserId") + "/" + busiType);
	}

	/** Data {HasData, SettingData}: the saved setting of the type over printSettingDefaults (the print items a setting has until changed). */
	static JsonObject getPrintSetting(JsonObject request, Store store) {
		JsonObject saved = printSetting(request, store, text(request, "BusiType"));
		JsonObject data = new JsonObject();
		data.addProperty("HasData", saved != null);
		if (saved != null) {
			JsonObject setting = store.setting("printSettingDefaults").getAsJsonObject();
			saved.entrySet().forEach(field -> setting.add(field.getKey(), field.getValue()));
			data.add("SettingData", setting);
		}
		return ok(data, "查询成功");
	}

	/** Stores the sent setting as the user's setting of its BusiType (replacing the fields sent). */
	static JsonObject savePrintSetting(JsonObject request, Store store) {
		JsonObject fields = sent(request);
		fields.addProperty("SettingKey", text(request, "UserId", "LoginUserId") + "/" + text(request, "BusiType"));
		store.save("printsettings", "SettingKey", fields);
		return ok(null, "保存成功");
	}

	/** Data {HasData, PrintIP, PrintName}: the device saved as the user's default (setting of BusiType "0"). */
	static JsonObject getDefaultPrintDevice(JsonObject request, Store store) {
		JsonObject device = printSetting(request, store, "0");
		JsonObject data = new JsonObject();
		data.addProperty("HasData", device != null);
		data.addProperty("PrintIP", device == null ? "" : text(device, "PrintIP"));
		data.addProperty("PrintName", device == null ? "" : text(device, "PrintName"));
		return ok(data, "查询成功");
	}

	/** Data {SN, PrintStatus}: the status of a printer of data.json's cloudprinters (1 offline, 2 online); an unknown printer is refused. */
	static JsonObject queryCloudPrinterStatus(JsonObject request, Store store) {
		JsonObject printer = cloudPrinter(request, store);
		if (printer == null) {
			return fail("云打印机不存在：" + text(request, "SN"));
		}
		JsonObject data = new JsonObject();
		data.addProperty("SN", text(printer, "SN"));
		data.addProperty("PrintStatus", printer.get("PrintStatus").getAsInt());
		return ok(data, printer.get("PrintStatus").getAsInt() == 1 ? "打印机离线" : "打印机在线");
	}

	/** Data {QRCodeImageUrl}: the mini-program code image of data.json's miniProgramQrCode. */
	static JsonObject miniProgramQrCode(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.add("QRCodeImageUrl", store.setting("miniProgramQrCode"));
		return ok(data, "获取成功");
	}

	/** Data: the sysconfig row of the sent ConfigCode ({ConfigCode, ConfigValue, TaxRate}). */
	static JsonObject sysConfigByCode(JsonObject request, Store store) {
		JsonObject config = shopConfigs(request, store).get(text(request, "ConfigCode"));
		return config == null ? fail("配置不存在") : ok(config, "查询成功");
	}

	/**
	 * A bill of the bills table (BillType billType, BillId = the sent idField) in the app's detail shape: id, number,
	 * date, amount, remark and user under the type's names (names[0..5]), FAReceAmt = TotalAmt, ReceiveAmt / PayAmt as
	 * ReceAmt / RealPayAmt, the other fields as they are, and the Lines under names[6] with Count/Price/Amt renamed
	 * with the prefix names[7] (TaxRate and IsDecimal 0 when absent).
	 */
	static BackendServer.Handler billById(String billType, String idField, String... names) {
		return (request, store) -> {
			JsonObject bill = store.find("bills", "BillId", text(request, idField));
			if (bill == null || !billType.equals(text(bill, "BillType"))) {
				return fail("单据不存在或已被删除");
			}
			JsonObject account = store.find("accounts", "UserId", text(bill, "UserId"));
			JsonObject detail = new JsonObject();
			List<String> from = List.of("BillId", "BillNo", "BillDate", "TotalAmt", "Remark");
			Map<String, String> paid = Map.of("ReceiveAmt", "ReceAmt", "PayAmt", "RealPayAmt");
			for (Map.Entry<String, JsonElement> field : bill.entrySet()) {
				int i = from.indexOf(field.getKey());
				if (i >= 0) {
					detail.add(names[i], field.getValue());
				} else if (paid.containsKey(field.getKey())) {
					detail.add(paid.get(field.getKey()), field.getValue());
				} else if (!field.getKey().equals("Lines") && !field.getKey().equals("BillType")) {
					detail.add(field.getKey(), field.getValue());
				}
			}
			detail.addProperty(names[5], account == null ? "" : text(account, "UserName"));
			detail.addProperty("FAReceAmt", text(bill, "TotalAmt"));
			JsonArray lines = new JsonArray();
			for (JsonElement element : bill.getAsJsonArray("Lines")) {
				JsonObject line = new JsonObject();
				line.addProperty("TaxRate", 0);
				line.addProperty("IsDecimal", 0);
				for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
					boolean renamed = Set.of("Count", "Price", "Amt").contains(field.getKey());
					line.add(renamed ? names[7] + field.getKey() : field.getKey(), field.getValue());
				}
				lines.add(line);
			}
			detail.add(names[6], lines);
			return ok(detail, "查询成功");
		};
	}

	// ================= product selection, common pickers =================

	/** Products for a bill (SearchKey, ClassId, paging as query); given a WarehouseId, CurStoreCount is that warehouse's stock. */
	static JsonObject productSelectList(JsonObject request, Store store) throws Exception {
		JsonObject filter = request.deepCopy();
		String warehouseId = text(filter, "WarehouseId");
		filter.remove("WarehouseId");
		JsonObject answer = query("products").handle(filter, store);
		if (!warehouseId.isEmpty()) {
			for (JsonElement row : answer.getAsJsonArray("Data")) {
				row.getAsJsonObject().addProperty("CurStoreCount", stockIn(row.getAsJsonObject(), warehouseId));
			}
		}
		return answer;
	}

	private static String stockIn(JsonObject product, String warehouseId) {
		for (JsonElement stock : product.getAsJsonArray("Stock")) {
			if (warehouseId.equalsIgnoreCase(text(stock.getAsJsonObject(), "WarehouseId"))) {
				return text(stock.getAsJsonObject(), "CurStoreCount");
			}
		}
		return "0";
	}

	/** The product's units; Unit and the unit's NearPrice come from the latest sale to the client (CSName) holding the product. */
	static JsonObject nearUnitByClient(JsonObject request, Store store) {
		return nearUnit(request, store, "Sale", "ClientName");
	}

	/** As nearUnitByClient, from the latest purchase from the supplier (CSName). */
	static JsonObject nearUnitBySupplier(JsonObject request, Store store) {
		return nearUnit(request, store, "Buy", "SupplierName");
	}

	private static JsonObject nearUnit(JsonObject request, Store store, String billType, String contactField) {
		JsonObject product = store.find("products", "ProductId", text(request, "ProductId"));
		if (product == null) {
			return fail("商品不存在");
		}
		JsonObject data = new JsonObject();
		JsonArray units = product.getAsJsonArray("UnitList");
		JsonObject line = lastLine(store, billType, contactField, text(request, "CSName"), text(request, "ProductId"));
		if (line != null) {
			data.addProperty("Unit", text(line, "UnitId"));
			for (JsonElement unit : units) {
				if (text(line, "UnitId").equalsIgnoreCase(text(unit.getAsJsonObject(), "UnitId"))) {
					unit.getAsJsonObject().addProperty("NearPrice", text(line, "Price"));
				}
			}
		}
		data.add("UnitList", units);
		return ok(data, "查询成功");
	}

	/** The product's line in the latest bill of the type with the contact, or null. */
	private static JsonObject lastLine(Store store, String billType, String contactField, String contact, String productId) {
		JsonObject found = null;
		String foundDate = "";
		for (JsonObject bill : store.rows("bills")) {
			if (!billType.equals(text(bill, "BillType")) || contact.isEmpty() || !contact.equalsIgnoreCase(text(bill, contactField))
					|| text(bill, "BillDate").compareTo(foundDate) < 0) {
				continue;
			}
			for (JsonElement line : bill.getAsJsonArray("Lines")) {
				if (productId.equalsIgnoreCase(text(line.getAsJsonObject(), "ProductId"))) {
					found = line.getAsJsonObject();
					foundDate = text(bill, "BillDate");
				}
			}
		}
		return found;
	}

	/** ProductInfo [{WarehouseId, ProductId}]: Data [{ProductId, WarehouseId, CurStoreCount}]. */
	static JsonObject productStock(JsonObject request, Store store) {
		JsonArray data = new JsonArray();
		for (JsonElement info : request.getAsJsonArray("ProductInfo")) {
			JsonObject wanted = info.getAsJsonObject();
			JsonObject product = store.find("products", "ProductId", text(wanted, "ProductId"));
			JsonObject stock = new JsonObject();
			stock.addProperty("ProductId", text(wanted, "ProductId"));
			stock.addProperty("WarehouseId", text(wanted, "WarehouseId"));
			stock.addProperty("CurStoreCount", product == null ? "0" : stockIn(product, text(wanted, "WarehouseId")));
			data.add(stock);
		}
		return ok(data, "查询成功");
	}

	/** AvailableStock: the product's stock over all warehouses. */
	static JsonObject productStockSum(JsonObject request, Store store) {
		JsonObject product = store.find("products", "ProductId", text(request, "ProductId"));
		JsonObject data = new JsonObject();
		data.addProperty("AvailableStock", product == null ? "0" : text(product, "CurStoreCount"));
		return ok(data, "查询成功");
	}

	/**
	 * Prices of a product's unit (ProductUnit) for a sale (Type 1: 1 retail, 4 latest sale price to CSName) or a purchase
	 * (Type 3: 3 purchase price, 5 latest purchase price from CSName); a latest price is "" when there was none.
	 */
	static JsonObject productNearPrice(JsonObject request, Store store) {
		JsonObject product = store.find("products", "ProductId", text(request, "ProductId"));
		if (product == null) {
			return fail("商品不存在");
		}
		JsonObject unit = null;
		for (JsonElement u : product.getAsJsonArray("UnitList")) {
			if (unit == null || text(request, "ProductUnit").equalsIgnoreCase(text(u.getAsJsonObject(), "UnitId"))) {
				unit = u.getAsJsonObject();
			}
		}
		boolean sale = !"3".equals(text(request, "Type"));
		JsonObject line = lastLine(store, sale ? "Sale" : "Buy", sale ? "ClientName" : "SupplierName", text(request, "CSName"), text(product, "ProductId"));
		String near = line != null && text(line, "UnitId").equalsIgnoreCase(text(unit, "UnitId")) ? text(line, "Price") : "";
		JsonArray data = new JsonArray();
		data.add(price(sale ? 1 : 3, text(unit, sale ? "SalePrice" : "BuyPrice")));
		data.add(price(sale ? 4 : 5, near));
		return ok(data, "查询成功");
	}

	private static JsonObject price(int type, String price) {
		JsonObject row = new JsonObject();
		row.addProperty("Type", type);
		row.addProperty("Price", price);
		return row;
	}

	/** WarehouseArray [{WarehouseId, IsLocked}]: stores each warehouse's lock state. */
	static JsonObject updateWarehouseLockState(JsonObject request, Store store) {
		for (JsonElement item : request.getAsJsonArray("WarehouseArray")) {
			JsonObject fields = new JsonObject();
			fields.addProperty("WarehouseId", text(item.getAsJsonObject(), "WarehouseId"));
			fields.addProperty("IsLocked", number(item.getAsJsonObject(), "IsLocked"));
			store.save("warehouses", "WarehouseId", fields);
		}
		return ok(null, "操作成功");
	}

	/** Deletes the row of a table whose keyField is the request's; a failure naming the id if none. */
	static BackendServer.Handler remove(String table, String keyField) {
		return (request, store) -> store.remove(table, keyField, text(request, keyField)) ? ok(null, "删除成功")
				: fail("记录不存在：" + text(request, keyField));
	}

	/**
	 * Bank accounts for the common pickers, which show AccountName as the account's name: a row kept in the online
	 * store's shape (AccountSimpleName the name, AccountName the bank, as SaveAccount stores it) answers its
	 * AccountSimpleName there; filtered and paged as query.
	 */
	static JsonObject accountList(JsonObject request, Store store) throws Exception {
		JsonObject answer = query("bankaccounts").handle(request, store);
		for (JsonElement row : answer.getAsJsonArray("Data")) {
			row.getAsJsonObject().addProperty("AccountName", text(row.getAsJsonObject(), "AccountSimpleName", "AccountName"));
		}
		return answer;
	}

	/** Employees as users (UserId, UserName, BranchId, BranchName), filtered and paged as query. */
	static JsonObject employeeList(JsonObject request, Store store) throws Exception {
		JsonObject answer = query("employees").handle(request, store);
		for (JsonElement row : answer.getAsJsonArray("Data")) {
			JsonObject employee = row.getAsJsonObject();
			JsonObject branch = store.find("branches", "BranchId", text(employee, "BranchId"));
			employee.addProperty("UserName", text(employee, "EmpName"));
			employee.addProperty("BranchName", branch == null ? "" : text(branch, "BranchName"));
		}
		return answer;
	}

	/** Stores SelectSalesmanId as SalesmanId on each client of ClientIds (comma separated). */
	static JsonObject relateSalesman(JsonObject request, Store store) {
		String[] clientIds = text(request, "ClientIds").split(",");
		int count = 0;
		for (String clientId : clientIds) {
			if (store.find("clients", "ClientId", clientId.trim()) != null) {
				JsonObject fields = new JsonObject();
				fields.addProperty("ClientId", clientId.trim());
				fields.addProperty("SalesmanId", text(request, "SelectSalesmanId"));
				store.save("clients", "ClientId", fields);
				count++;
			}
		}
		return count == 0 ? fail("客户不存在") : ok(null, "已为" + count + "个客户关联业务员");
	}

	/** The client named ClientName, with its salesman (SalesmanId, an employee's UserId) as ClientBusiUserId/Name/Status/IsDel/Type. */
	static JsonObject clientByName(JsonObject request, Store store) {
		JsonObject client = store.find("clients", "ClientName", text(request, "ClientName").trim());
		if (client == null) {
			return fail("客户不存在：" + text(request, "ClientName"));
		}
		JsonObject salesman = text(client, "SalesmanId").isEmpty() ? null : store.find("employees", "UserId", text(client, "SalesmanId"));
		client.addProperty("ClientBusiUserId", salesman == null ? "" : text(salesman, "UserId"));
		client.addProperty("ClientBusiUserName", salesman == null ? "" : text(salesman, "EmpName"));
		client.addProperty("ClientBusiUserStatus", salesman == null ? "" : text(salesman, "IsStop"));
		client.addProperty("ClientBusiUserIsDel", salesman == null ? "" : "0");
		client.addProperty("ClientBusiUserType", salesman == null ? "" : "0");
		return ok(client, "查询成功");
	}

	// ================= scan, serial numbers, stock warning =================

	/**
	 * The product (products, then snproducts) whose unit BarCode or ProductCode is the sent BarCode (IsBarCode, curUnit*
	 * for a barcode), or, for a serial number in stock, IsSn with the product in ProductList; HasData false when none.
	 */
	static JsonObject productByBarCode(JsonObject request, Store store) {
		String code = text(request, "BarCode").trim();
		for (String table : new String[] {"products", "snproducts"}) {
			for (JsonObject product : store.rows(table)) {
				JsonObject unit = null;
				for (JsonElement each : product.getAsJsonArray("UnitList")) {
					if (code.equalsIgnoreCase(text(each.getAsJsonObject(), "BarCode"))) {
						unit = each.getAsJsonObject();
					}
				}
				if (unit != null || code.equalsIgnoreCase(text(product, "ProductCode"))) {
					JsonObject data = scannedProduct(product, text(request, "WarehouseId"));
					data.addProperty("IsBarCode", unit != null);
					if (unit != null) {
						data.addProperty("curUnitId", text(unit, "UnitId"));
						data.addProperty("curUnitName", text(unit, "UnitName"));
					}
					return ok(data, "查询成功");
				}
			}
		}
		JsonObject serial = store.find("serials", "SerialNo", code);
		if (serial != null && number(serial, "SerialState") == 0) {
			JsonObject product = store.find("snproducts", "ProductId", text(serial, "ProductId"));
			JsonObject line = scannedProduct(product, text(serial, "WarehouseId"));
			line.addProperty("SerialId", text(serial, "SerialId"));
			line.addProperty("SerialNo", text(serial, "SerialNo"));
			JsonArray list = new JsonArray();
			list.add(line);
			JsonObject data = new JsonObject();
			data.addProperty("HasData", true);
			data.addProperty("IsSn", true);
			data.add("ProductList", list);
			return ok(data, "查询成功");
		}
		JsonObject data = new JsonObject();
		data.addProperty("HasData", false);
		return ok(data, "未找到商品");
	}

	/** The product with its base unit as UnitId/UnitName, SNManage ("0" unless set) and the stock of the warehouse (all when none). */
	private static JsonObject scannedProduct(JsonObject product, String warehouseId) {
		JsonObject data = product.deepCopy();
		data.addProperty("HasData", true);
		if (!data.has("SNManage")) {
			data.addProperty("SNManage", "0");
		}
		for (JsonElement each : product.getAsJsonArray("UnitList")) {
			if (number(each.getAsJsonObject(), "IsMainUnit") == 1) {
				data.addProperty("UnitId", text(each.getAsJsonObject(), "UnitId"));
				data.addProperty("UnitName", text(each.getAsJsonObject(), "UnitName"));
			}
		}
		if (!warehouseId.isEmpty()) {
			String count = "0";
			for (JsonElement stock : product.getAsJsonArray("Stock")) {
				if (warehouseId.equalsIgnoreCase(text(stock.getAsJsonObject(), "WarehouseId"))) {
					count = text(stock.getAsJsonObject(), "CurStoreCount");
				}
			}
			data.addProperty("CurStoreCount", count);
		}
		return data;
	}

	/** A product of products or snproducts by ProductId, as scannedProduct gives it. */
	static JsonObject productDetail(JsonObject request, Store store) {
		JsonObject product = store.find("products", "ProductId", text(request, "ProductId"));
		if (product == null) {
			product = store.find("snproducts", "ProductId", text(request, "ProductId"));
		}
		return product == null ? fail("商品不存在") : ok(scannedProduct(product, text(request, "WarehouseId")), "查询成功");
	}

	/** {ConfigCode: IsOpenIO, ConfigValue} from sysconfig. */
	static JsonObject realTimeIO(JsonObject request, Store store) {
		JsonObject config = shopConfigs(request, store).get("IsOpenIO");
		JsonObject data = new JsonObject();
		data.addProperty("ConfigCode", "IsOpenIO");
		data.addProperty("ConfigValue", config == null ? "0" : text(config, "ConfigValue"));
		return ok(data, "查询成功");
	}

	/** SnExist 1 when one of the sent SNList's SerialNo is in stock (SerialState 0) for the ProductId, else 0. */
	static JsonObject snExist(JsonObject request, Store store) {
		int exist = 0;
		for (JsonElement sent : request.getAsJsonArray("SNList")) {
			for (JsonObject serial : store.rows("serials")) {
				if (text(serial, "SerialNo").equalsIgnoreCase(text(sent.getAsJsonObject(), "SerialNo").trim())
						&& text(serial, "ProductId").equalsIgnoreCase(text(request, "ProductId")) && number(serial, "SerialState") == 0) {
					exist = 1;
				}
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("SnExist", exist);
		return ok(data, exist == 0 ? "序列号不存在" : "序列号已存在");
	}

	/** Serial numbers to pick for a bill: in stock unless SerialState is sent, less excludeSn; Data.List is the page, Data.Total the hits. */
	static JsonObject snList(JsonObject request, Store store) {
		JsonObject filter = request.deepCopy();
		if (!filter.has("SerialState")) {
			filter.addProperty("SerialState", "0");
		}
		List<JsonObject> hits = serials(filter, store);
		JsonObject data = new JsonObject();
		data.add("List", page(hits, request));
		data.addProperty("Total", hits.size());
		return ok(data, "查询成功");
	}

	/** Serial numbers of an IO in/out line: those whose track holds the line (Id = BusiDetailId), SearchKey in the number; Data.List is the page, Data.Total the hits. */
	static JsonObject ioSnList(JsonObject request, Store store) {
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject row : store.rows("serials")) {
			boolean onLine = false;
			for (JsonElement step : row.getAsJsonArray("Track")) {
				onLine |= text(request, "Id").equalsIgnoreCase(text(step.getAsJsonObject(), "BusiDetailId"));
			}
			if (onLine && text(row, "SerialNo").toLowerCase().contains(text(request, "SearchKey").trim().toLowerCase())) {
				row.remove("Track");
				hits.add(row);
			}
		}
		JsonObject data = new JsonObject();
		data.add("List", page(hits, request));
		data.addProperty("Total", hits.size());
		return ok(data, "查询成功");
	}

	/** Serial numbers by the query screens' filters, or those of a bill line (BusiId, BusiDetailId); Data is the page. */
	static JsonObject snDetailList(JsonObject request, Store store) {
		List<JsonObject> hits = serials(request, store);
		JsonObject answer = ok(page(hits, request), "查询成功");
		answer.addProperty("Total", hits.size());
		return answer;
	}

	/** The product of a serial (SerialId) and the bills it went through (Data.List, the latest first). */
	static JsonObject snTrack(JsonObject request, Store store) {
		JsonObject serial = store.find("serials", "SerialId", text(request, "SerialId"));
		if (serial == null) {
			return fail("序列号不存在");
		}
		JsonObject product = store.find("snproducts", "ProductId", text(serial, "ProductId"));
		JsonObject data = new JsonObject();
		for (String field : new String[] {"ProductName", "ProductForm", "PropertyList", "ProductImg", "UnitName"}) {
			data.addProperty(field, text(product, field));
		}
		List<JsonObject> track = new ArrayList<>();
		for (JsonElement step : serial.getAsJsonArray("Track")) {
			track.add(0, step.getAsJsonObject());
		}
		data.add("List", page(track, request));
		return ok(data, "查询成功");
	}

	/** stockwarnings rows: SelectType 1 above the upper limit (StockWarning 1), 2 below the lower one (2), 0 all; filtered and paged as query. */
	static JsonObject stockWarningList(JsonObject request, Store store) throws Exception {
		JsonObject filter = request.deepCopy();
		String type = text(filter, "SelectType");
		filter.remove("SelectType");
		if (!type.isEmpty() && !"0".equals(type)) {
			filter.addProperty("StockWarning", type);
		}
		return query("stockwarnings").handle(filter, store);
	}

	/**
	 * serials rows (without Track) that agree with the request: ProductId, WarehouseId, BranchId (or NowBranchId) and
	 * SerialState as sent; SerialNo, ProductName, ProductCode, BarCode and Remark held in the field; SearchKey held in the
	 * serial number, product name, code or barcode (equal to the serial number for a scan, IsSNScan 1); InDate / OutDate
	 * within In/OutStartDate..EndDate; a bill's BusiId (and BusiDetailId) on the track; none of excludeSn.
	 */
	private static List<JsonObject> serials(JsonObject request, Store store) {
		String search = text(request, "SearchKey").trim().toLowerCase();
		boolean scan = number(request, "IsSNScan") == 1;
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject row : store.rows("serials")) {
			boolean match = true;
			for (String field : new String[] {"ProductId", "WarehouseId", "BranchId", "SerialState"}) {
				match &= text(request, field).isEmpty() || text(request, field).equalsIgnoreCase(text(row, field));
			}
			match &= text(request, "NowBranchId").isEmpty() || text(request, "NowBranchId").equalsIgnoreCase(text(row, "BranchId"));
			for (String field : new String[] {"SerialNo", "ProductName", "ProductCode", "BarCode", "SerialRemark"}) {
				String wanted = "SerialRemark".equals(field) ? text(request, field, "Remark") : text(request, field);
				match &= text(row, field).toLowerCase().contains(wanted.trim().toLowerCase());
			}
			if (scan) {
				match &= search.isEmpty() || search.equalsIgnoreCase(text(row, "SerialNo"));
			} else if (!search.isEmpty()) {
				match &= (text(row, "SerialNo") + "\n" + text(row, "ProductName") + "\n" + text(row, "ProductCode") + "\n" + text(row, "BarCode"))
						.toLowerCase().contains(search);
			}
			for (String date : new String[] {"In", "Out"}) {
				String value = text(row, date + "Date");
				match &= text(request, date + "StartDate").isEmpty() || value.compareTo(text(request, date + "StartDate")) >= 0;
				match &= text(request, date + "EndDate").isEmpty() || (!value.isEmpty() && value.compareTo(text(request, date + "EndDate")) <= 0);
			}
			if (!text(request, "BusiId").isEmpty()) {
				boolean onBill = false;
				for (JsonElement step : row.getAsJsonArray("Track")) {
					onBill |= text(request, "BusiId").equalsIgnoreCase(text(step.getAsJsonObject(), "BusiId"))
							&& (text(request, "BusiDetailId").isEmpty() || text(request, "BusiDetailId").equalsIgnoreCase(text(step.getAsJsonObject(), "BusiDetailId")));
				}
				match &= onBill;
			}
			if (request.has("excludeSn") && request.get("excludeSn").isJsonArray()) {
				for (JsonElement excluded : request.getAsJsonArray("excludeSn")) {
					match &= !text(row, "SerialId").equalsIgnoreCase(text(excluded.getAsJsonObject(), "SerialId"))
							&& !text(row, "SerialNo").equalsIgnoreCase(text(excluded.getAsJsonObject(), "SerialNo"));
				}
			}
			if (match) {
				row.remove("Track");
				hits.add(row);
			}
		}
		return hits;
	}

	/** The page of rows that Page/Rp (or PageIndex/PageSize) ask for; all rows when no size is sent. */
	private static JsonArray page(List<JsonObject> rows, JsonObject request) {
		long size = number(request, "Rp", "PageSize");
		long from = size > 0 ? (Math.max(1, number(request, "Page", "PageIndex")) - 1) * size : 0;
		long to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
		JsonArray page = new JsonArray();
		for (long i = from; i < to; i++) {
			page.add(rows.get((int) i));
		}
		return page;
	}

	// ================= online store, sharing, order extras, initial data =================

	private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");

	/** An address on this stand-in (its port differs from 18080 when a parallel run holds that one). */
	private static String selfUrl(String path) {
		return "http://127.0.0.1:" + BackendServer.start() + "/" + path;
	}

	/** The company (ContactId) of the logged-in user; "" when the user is unknown. */
	private static String company(JsonObject request, Store store) {
		JsonObject account = store.find("accounts", "UserId", text(request, "LoginUserId"));
		return account == null ? "" : text(account, "ContactId");
	}

	/** The nameField values of a table's rows whose keyField is one of the comma-separated ids, joined by 、. */
	private static String names(Store store, String table, String keyField, String nameField, String ids) {
		List<String> names = new ArrayList<>();
		for (String id : ids.split(",")) {
			JsonObject row = id.isBlank() ? null : store.find(table, keyField, id.trim());
			if (row != null) {
				names.add(text(row, nameField));
			}
		}
		return String.join("、", names);
	}

	/** Data: the online-store settings saved for the user's company, or {Id: ""} while none are saved. */
	static JsonObject queryOrderPlusConfig(JsonObject request, Store store) {
		JsonObject config = store.find("orderplusconfigs", "ContactId", company(request, store));
		if (config == null) {
			config = new JsonObject();
			config.addProperty("Id", "");
		}
		return ok(config, "查询成功");
	}

	/** Stores the sent settings as the company's (one Id per company) with the names of the chosen warehouses and accounts. */
	static JsonObject saveOrderPlusConfig(JsonObject request, Store store) {
		String contactId = company(request, store);
		JsonObject saved = store.find("orderplusconfigs", "ContactId", contactId);
		JsonObject config = sent(request);
		config.addProperty("Id", saved == null ? UUID.randomUUID().toString().toUpperCase() : text(saved, "Id"));
		config.addProperty("ContactId", contactId);
		config.addProperty("WarehouseName", names(store, "warehouses", "WarehouseId", "WarehouseName", text(request, "WarehouseId")));
		config.addProperty("CdAccountName", names(store, "bankaccounts", "AccountId", "AccountSimpleName", text(request, "CdAccountId")));
		config.addProperty("OtAccountName", names(store, "bankaccounts", "AccountId", "AccountSimpleName", text(request, "OtAccountId")));
		store.save("orderplusconfigs", "ContactId", config);
		return ok(new JsonPrimitive(text(config, "Id")), "网店设置保存成功");
	}

	/** Data {IsSet}: "0" once the company's online store is set up, else "1" (the order-plus guide then offers the settings). */
	static JsonObject orderPlusConfigIsSet(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("IsSet", store.find("orderplusconfigs", "ContactId", company(request, store)) == null ? "1" : "0");
		return ok(data, "查询成功");
	}

	/** A query's answer with its rows under Data.List (list paths that answer an object). */
	static BackendServer.Handler inList(BackendServer.Handler query) {
		return (request, store) -> {
			JsonObject answer = query.handle(request, store);
			JsonObject data = new JsonObject();
			data.add("List", answer.get("Data"));
			answer.add("Data", data);
			return answer;
		};
	}

	/**
	 * The report period as {from, to} days before today: SelectDateType 1-5 are the last 7, 15, 30, 60, 90 days; an
	 * empty type takes StartDate..EndDate, an open start reaching back without end and an open end up to today.
	 */
	private static long[] period(JsonObject request) {
		String type = text(request, "SelectDateType");
		if (type.matches("[1-5]")) {
			return new long[] {new long[] {7, 15, 30, 60, 90}[Integer.parseInt(type) - 1] - 1, 0};
		}
		LocalDate today = LocalDate.now();
		String start = text(request, "StartDate");
		String end = text(request, "EndDate");
		return new long[] {start.isEmpty() ? Long.MAX_VALUE : ChronoUnit.DAYS.between(LocalDate.parse(start), today),
				end.isEmpty() ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(end), today)};
	}

	/** Data {ClientCount, TotalSaleCount, TodayVisitCount, TodaySaleCount} of the online shop. */
	static JsonObject onlineSituation(JsonObject request, Store store) {
		long orders = 0;
		for (JsonObject day : store.rows("onlinedays")) {
			orders += number(day, "SaleCount");
		}
		JsonObject today = store.find("onlinedays", "DaysAgo", "0");
		JsonObject data = new JsonObject();
		data.addProperty("ClientCount", store.rows("onlineclients").size());
		data.addProperty("TotalSaleCount", orders);
		data.addProperty("TodayVisitCount", today == null ? 0 : number(today, "VisitCount"));
		data.addProperty("TodaySaleCount", today == null ? 0 : number(today, "SaleCount"));
		return ok(data, "查询成功");
	}

	/** Data {VisitCountDataList, SaleCountDataList}: one point a day of the period (at most a year back), TotalDate MM-dd. */
	static JsonObject onlineVisitTrend(JsonObject request, Store store) {
		long[] period = period(request);
		JsonArray visits = new JsonArray();
		JsonArray orders = new JsonArray();
		for (long ago = Math.min(period[0], 365); ago >= period[1]; ago--) {
			JsonObject day = store.find("onlinedays", "DaysAgo", String.valueOf(ago));
			JsonObject visit = new JsonObject();
			visit.addProperty("TotalDate", LocalDate.now().minusDays(ago).format(MONTH_DAY));
			visit.addProperty("TotalVisitCount", day == null ? 0 : number(day, "VisitCount"));
			visits.add(visit);
			JsonObject order = new JsonObject();
			order.addProperty("TotalDate", visit.get("TotalDate").getAsString());
			order.addProperty("TotalSaleCount", day == null ? 0 : number(day, "SaleCount"));
			orders.add(order);
		}
		JsonObject data = new JsonObject();
		data.add("VisitCountDataList", visits);
		data.add("SaleCountDataList", orders);
		return ok(data, "查询成功");
	}

	/** One row a salesperson for the shop clients who joined in the period: ClientCount, SaleAmt and their shares (0-1) of the totals. */
	private static List<JsonObject> invClients(JsonObject request, Store store) {
		long[] period = period(request);
		Map<String, JsonObject> rows = new LinkedHashMap<>();
		double clients = 0;
		double amount = 0;
		for (JsonObject client : store.rows("onlineclients")) {
			long ago = number(client, "JoinDaysAgo");
			if (ago > period[0] || ago < period[1]) {
				continue;
			}
			JsonObject row = rows.computeIfAbsent(text(client, "BusiUserId"), userId -> {
				JsonObject account = store.find("accounts", "UserId", userId);
				JsonObject created = new JsonObject();
				created.addProperty("BusiUserName", account == null ? "" : text(account, "UserName"));
				created.addProperty("UserLoginName", account == null ? "" : text(account, "UserLoginName"));
				created.addProperty("IsDel", account == null ? 1 : 0);
				created.addProperty("UserStatus", 0);
				created.addProperty("ClientCount", 0);
				created.addProperty("SaleAmt", 0.0);
				return created;
			});
			double sale = Double.parseDouble(text(client, "SaleAmt"));
			row.addProperty("ClientCount", row.get("ClientCount").getAsInt() + 1);
			row.addProperty("SaleAmt", row.get("SaleAmt").getAsDouble() + sale);
			clients++;
			amount += sale;
		}
		for (JsonObject row : rows.values()) {
			row.addProperty("ClientCountPercent", row.get("ClientCount").getAsInt() / clients);
			row.addProperty("SaleAmtPercent", amount == 0 ? 0 : row.get("SaleAmt").getAsDouble() / amount);
		}
		return new ArrayList<>(rows.values());
	}

	/** Data: the salespeople who brought in shop clients in the period (see invClients). */
	static JsonObject onlineInvClient(JsonObject request, Store store) {
		JsonArray rows = new JsonArray();
		invClients(request, store).forEach(rows::add);
		return ok(rows, "查询成功");
	}

	/** The invClients rows holding SearchKey, sorted by SortName (SortOrder asc or desc), paged by Page/Rp; Total = hits. */
	static JsonObject onlineInvClientDetail(JsonObject request, Store store) {
		String search = text(request, "SearchKey").trim().toLowerCase();
		String sortName = text(request, "SortName");
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject row : invClients(request, store)) {
			if (search.isEmpty() || holds(row, search)) {
				hits.add(row);
			}
		}
		if (!sortName.isEmpty()) {
			Comparator<JsonObject> order = Comparator.comparingDouble(row -> row.get(sortName).getAsDouble());
			hits.sort("desc".equalsIgnoreCase(text(request, "SortOrder")) ? order.reversed() : order);
		}
		long size = number(request, "Rp");
		long from = size > 0 ? (Math.max(1, number(request, "Page")) - 1) * size : 0;
		JsonArray page = new JsonArray();
		for (long i = from; i < hits.size() && (size <= 0 || i < from + size); i++) {
			page.add(hits.get((int) i));
		}
		JsonObject answer = ok(page, "查询成功");
		answer.addProperty("Total", hits.size());
		return answer;
	}

	/** Data {ClientCount1..5, ClientCount1Rate..5Rate (percent)}: the shop clients by ClientState (their state is kept in the data, whatever the period). */
	static JsonObject onlineClientComponent(JsonObject request, Store store) {
		int[] counts = new int[5];
		List<JsonObject> clients = store.rows("onlineclients");
		for (JsonObject client : clients) {
			counts[(int) number(client, "ClientState") - 1]++;
		}
		JsonObject data = new JsonObject();
		for (int i = 0; i < 5; i++) {
			data.addProperty("ClientCount" + (i + 1), counts[i]);
			data.addProperty("ClientCount" + (i + 1) + "Rate", clients.isEmpty() ? 0 : counts[i] * 100.0 / clients.size());
		}
		return ok(data, "查询成功");
	}

	/** Keeps what a shared bill or product link was made for under a new key in sharelinks; returns the key. */
	private static String shareLink(Store store, JsonObject fields) {
		fields.addProperty("ShortKey", UUID.randomUUID().toString().substring(0, 8));
		return store.save("sharelinks", "ShortKey", fields);
	}

	/**
	 * The share link of the bill whose idField is the sent BusiId (of BillType billType when given) in the app's
	 * GenBill answer {GenLink, BusiNo, BusiDate, BusiAmt} from the bill's noField, dateField and amtField.
	 */
	static BackendServer.Handler genBill(String table, String idField, String billType, String noField, String dateField, String amtField) {
		return (request, store) -> {
			JsonObject bill = store.find(table, idField, text(request, "BusiId"));
			if (bill == null || !billType.isEmpty() && !billType.equals(text(bill, "BillType"))) {
				return fail("单据不存在或已被删除");
			}
			JsonObject data = new JsonObject();
			data.addProperty("GenLink", selfUrl("s/" + shareLink(store, sent(request))));
			data.addProperty("BusiNo", text(bill, noField));
			data.addProperty("BusiDate", text(bill, dateField));
			data.addProperty("BusiAmt", text(bill, amtField));
			return ok(data, "生成成功");
		};
	}

	/**
	 * A client's statement link {GenLink, BusiAmt}: without dates BusiAmt is what the client owes now (ReceivableAmt),
	 * with them the unpaid part of its sale bills dated StartDate..EndDate (an open start takes all before EndDate).
	 */
	static JsonObject genReceiveBill(JsonObject request, Store store) {
		JsonObject client = store.find("clients", "ClientId", text(request, "ClientId"));
		if (client == null) {
			return fail("客户不存在或已被删除");
		}
		String start = text(request, "StartDate");
		String end = text(request, "EndDate");
		double owed = Double.parseDouble(text(client, "ReceivableAmt"));
		if (!start.isEmpty() || !end.isEmpty()) {
			owed = 0;
			for (JsonObject bill : store.rows("bills")) {
				String date = text(bill, "BillDate");
				if ("Sale".equals(text(bill, "BillType")) && text(client, "ClientId").equals(text(bill, "ClientId"))
						&& date.compareTo(start) >= 0 && (end.isEmpty() || date.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0)) {
					owed += Double.parseDouble(text(bill, "TotalAmt")) - Double.parseDouble(text(bill, "ReceiveAmt"));
				}
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("GenLink", selfUrl("s/" + shareLink(store, sent(request))));
		data.addProperty("BusiAmt", String.format("%.2f", owed));
		return ok(data, "生成成功");
	}

	/** Data.Data: the share stickers, their ImageUrl on this stand-in. */
	static JsonObject shareStickers(JsonObject request, Store store) {
		JsonArray stickers = new JsonArray();
		for (JsonObject sticker : store.rows("sharestickers")) {
			sticker.addProperty("ImageUrl", selfUrl(text(sticker, "ImageUrl")));
			stickers.add(sticker);
		}
		JsonObject data = new JsonObject();
		data.add("Data", stickers);
		return ok(data, "查询成功");
	}

	/** Data {QRCodeImageUrl, ShortKey}: the code image of a new share link keeping the sent product and display choices. */
	static JsonObject productShareQrCode(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("ShortKey", shareLink(store, sent(request)));
		data.addProperty("QRCodeImageUrl", selfUrl("Images/qrcode.png"));
		return ok(data, "获取成功");
	}

	/** Data {ShortUrl}: a short link to the sent Type/Id (a product page). */
	static JsonObject productShortUrl(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("ShortUrl", selfUrl("s/" + shareLink(store, sent(request))));
		return ok(data, "获取成功");
	}

	/** Data {ProductShortUrl, QRCodeImageUrl}: a short link to the sent ProductUrl and its code image. */
	static JsonObject productQrCodeImg(JsonObject request, Store store) {
		JsonObject data = new JsonObject();
		data.addProperty("ProductShortUrl", selfUrl("s/" + shareLink(store, sent(request))));
		data.addProperty("QRCodeImageUrl", selfUrl("Images/qrcode.png"));
		return ok(data, "获取成功");
	}
}
