/*
 * 打印预览模板共用脚本（PrintPreviewAFActivity 加载的各 printXxx.html 页面）。
 * 页面调用 printPage(标题, 参数顺序)，得到页面的 setPrintData：参数顺序与 onPageFinished 中该页分支传入的顺序一致。
 * 显示：抬头、单据信息、每行商品（名称、单位、数量、单价、金额）、合计、页脚。
 */
var PRINT_GENERIC_ORDER = 'header,footer,data,priceDigits,countDigits,serialMode,tax,productType,discount,qr,redPacket';

function printPage(title, order) {
    window.setPrintData = function () {
        var names = order.split(','), args = {}, i;
        // 宽度不在本页分支内时，onPageFinished 走通用分支（抬头、页脚在前）
        if (!printJson(arguments[names.indexOf('data')]) && printJson(arguments[2])) {
            names = PRINT_GENERIC_ORDER.split(',');
        }
        for (i = 0; i < names.length; i++) {
            if (args[names[i]] === undefined) {
                args[names[i]] = arguments[i];
            }
        }
        var bill = document.getElementById('bill');
        if (!bill) {
            var style = document.createElement('style');
            style.innerHTML = 'body{font-size:12px;margin:4px}.header,.title,.footer{text-align:center}'
                + '.lines{width:100%;border-collapse:collapse;margin:4px 0}.lines td,.lines th{border-top:1px dashed #999;text-align:left}';
            document.head.appendChild(style);
            bill = document.createElement('div');
            bill.id = 'bill';
            document.body.appendChild(bill);
        }
        bill.innerHTML = printHtml(title, args);
    };
}

function printJson(text) {
    try {
        var value = JSON.parse(text);
        return value && typeof value === 'object' ? value : null;
    } catch (e) {
        return null;
    }
}

/** 取对象中第一个有值的键 */
function printPick(obj, keys) {
    for (var i = 0; i < keys.length; i++) {
        var v = obj[keys[i]];
        if (v !== undefined && v !== null && v !== '') {
            return v;
        }
    }
    return '';
}

/** 转义为 HTML，保留换行（<br />、%&&*、\n） */
function printText(value) {
    return String(value).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;')
        .replace(/&lt;br ?\/?&gt;|%&amp;&amp;\*|\n/g, '<br>');
}

function printNumber(value, digits) {
    var n = parseFloat(value), d = parseInt(digits, 10);
    if (value === '' || isNaN(n)) {
        return value === '' ? '' : printText(value);
    }
    return n.toFixed(isNaN(d) ? 2 : d);
}

var PRINT_FIELDS = [
    ['单号', ['SaleNo', 'BuyNo', 'ReturnNo', 'IONo', 'TranNo', 'OrderNo', 'LendNo', 'wono', 'BusiNo', 'busino']],
    ['日期', ['SaleDate', 'BuyDate', 'ReturnDate', 'IODate', 'TranDate', 'LendDate', 'BusiDate', 'busidatestr', 'wodatestr', 'CreateDate']],
    ['客户', ['ClientName', 'clientname']],
    ['供应商', ['SupplierName']],
    ['往来单位', ['CRName', 'CSName']],
    ['仓库', ['WarehouseName']],
    ['出库仓库', ['OutWarehouseName']],
    ['入库仓库', ['InWarehouseName']],
    ['经手人', ['SaleUserName', 'BuyUserName', 'ReturnUserName', 'IOUserName', 'TranUserName', 'BusiUserName', 'wousername', 'CreateUserName']],
    ['结算账户', ['AccountName']],
    ['备注', ['SaleRemark', 'BuyRemark', 'ReturnRemark', 'IORemark', 'TranRemark', 'OrderRemark', 'BusiRemark', 'LendRemark', 'woremark', 'Remark']]
];

var PRINT_TOTALS = [
    ['其他费用', ['OtherFee']],
    ['优惠金额', ['DisAmt']],
    ['充值金额', ['OrderAmt']],
    ['赠送金额', ['GiveAmt']],
    ['应收金额', ['FAReceAmt']],
    ['实收金额', ['ReceAmt']],
    ['实付金额', ['RealPayAmt']]
];

/** 单据的商品明细：第一个含 ProductName 的对象数组，否则第一个对象数组 */
function printLines(data) {
    var first = null;
    for (var key in data) {
        var v = data[key];
        if (Object.prototype.toString.call(v) === '[object Array]' && v.length && typeof v[0] === 'object' && v[0]) {
            if (v[0].ProductName !== undefined || v[0].ProductNameStr !== undefined) {
                return v;
            }
            first = first || v;
        }
    }
    return first || [];
}

function printHtml(title, args) {
    var data = printJson(args.data) || {};
    var items = printJson(args.items) || {};
    var header = args.header !== undefined ? args.header : items.TopTitle;
    var footer = args.footer !== undefined ? args.footer : items.BottomTitle;
    var html = [], i;
    if (header && header !== 'null') {
        html.push('<div class="header">' + printText(header) + '</div>');
    }
    html.push('<h3 class="title">' + printText(title) + (args.relateBusi ? '（' + printText(args.relateBusi) + '）' : '') + '</h3>');
    for (i = 0; i < PRINT_FIELDS.length; i++) {
        var value = printPick(data, PRINT_FIELDS[i][1]);
        if (value !== '') {
            html.push('<div class="field">' + PRINT_FIELDS[i][0] + '：' + printText(value) + '</div>');
        }
    }
    html.push('<table class="lines"><tr><th>商品</th><th>单位</th><th>数量</th><th>单价</th><th>金额</th></tr>');
    var lines = printLines(data), allCount = 0, allAmt = 0;
    for (i = 0; i < lines.length; i++) {
        var line = lines[i] || {};
        var count = printPick(line, ['SaleCount', 'BuyCount', 'ReturnCount', 'IOCount', 'TranCount', 'LendCount', 'BusiCount', 'OrderCount', 'Count', 'ProductCount']);
        var price = printPick(line, ['SalePrice', 'BuyPrice', 'ReturnPrice', 'TranPrice', 'LendPrice', 'BusiPrice', 'Price', 'ProductSalePrice']);
        var amt = printPick(line, ['SaleAmt', 'BuyAmt', 'ReturnAmt', 'TranAmt', 'LendAmt', 'BusiAmt', 'Amt', 'thiswoamt']);
        if (amt === '' && count !== '' && price !== '') {
            amt = parseFloat(count) * parseFloat(price);
        }
        allCount += parseFloat(count) || 0;
        allAmt += parseFloat(amt) || 0;
        html.push('<tr><td>' + printText(printPick(line, ['ProductName', 'ProductNameStr', 'busino', 'BusiNo']))
            + '</td><td>' + printText(printPick(line, ['UnitName', 'ProductUnitName', 'ProductUnitNameStr']))
            + '</td><td>' + printNumber(count, args.countDigits)
            + '</td><td>' + printNumber(price, args.priceDigits)
            + '</td><td>' + printNumber(amt, 2) + '</td></tr>');
    }
    html.push('<tr class="total"><td>合计</td><td></td><td>' + printNumber(allCount, args.countDigits)
        + '</td><td></td><td>' + printNumber(allAmt, 2) + '</td></tr></table>');
    for (i = 0; i < PRINT_TOTALS.length; i++) {
        var total = printPick(data, PRINT_TOTALS[i][1]);
        if (total !== '') {
            html.push('<div class="field">' + PRINT_TOTALS[i][0] + '：' + printNumber(total, 2) + '</div>');
        }
    }
    if (footer && footer !== 'null') {
        html.push('<div class="footer">' + printText(footer) + '</div>');
    }
    return html.join('\n');
}
