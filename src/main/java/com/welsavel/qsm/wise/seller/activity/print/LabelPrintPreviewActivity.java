/*
 * Builds a text mock-up of one label from the intent: the size name at the top, then lines chosen
 * by size number, then a sample barcode line. Sizes 3 and 4, sizes 5, 6 and 8, and sizes 7, 9 and
 * 10 each get fixed sample lines, and every other size uses the four field flags. The sample-print
 * button forwards the same bundle and size to the Bluetooth print action.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;

/**
 * 标签预览：按所选尺寸和字段显示一张示例标签，可在蓝牙标签打印机上打印样张。
 * 传入PrintSize、ColorId、SizeId、属性名PName1/PName2，BUNDLE_LABEL_PRINT中的labelPrintField依次为是否打印名称、规格、属性、零售价
 */
public class LabelPrintPreviewActivity extends BaseActivity {

    private LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_print_preview);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("标签预览");
        contentLayout = (LinearLayout) findViewById(R.id.ll_labelContent);

        Bundle bundle = getIntent().getBundleExtra("BUNDLE_LABEL_PRINT");
        // The bundle must be present, and the flag list needs at least four entries for sizes that
        // reach the generic branch.
        ArrayList<Boolean> fields = (ArrayList<Boolean>) bundle.getSerializable("labelPrintField");
        int printSize = getIntent().getIntExtra("PrintSize", 13);
        String pName1 = getIntent().getStringExtra("PName1");
        String pName2 = getIntent().getStringExtra("PName2");
        ((TextView) findViewById(R.id.tv_labelSize)).setText("标签尺寸：" + ChooseLabelPrintSizeActivity.getSizeName(printSize));

        if (printSize == 3) {
            addLine("品名：示例商品");
            addLine("日期：");
        } else if (printSize == 4) {
            addLine("品名：示例商品");
            addLine("价格：5.00/瓶");
        } else if (printSize == 5 || printSize == 8 || printSize == 6) {
            addLine("品名：示例衬衫");
            addLine("货号：88888888");
            addLine(pName1 + "：属性值");
            if (printSize != 6) {
                addLine(pName2 + "：属性值");
            }
            addLine("价格：100.00元/件");
        } else if (printSize == 7 || printSize == 9 || printSize == 10) {
            addLine("品名：示例商品");
            addLine("规格：1克拉");
            if (printSize == 10) {
                addLine(pName1 + "：属性值");
            }
            addLine("价格：¥1000.00");
        } else {
            // 通用标签按勾选的字段显示；40*80、40*60和40*30（不含商品名称）总是打印名称，40*30（不含商品名称）不打印零售价
            if (fields.get(0) || printSize == 11 || printSize == 12 || printSize == 14) {
                addLine("示例衬衫夏季新款");
            }
            if (fields.get(1)) {
                addLine("规格：无");
            }
            if (fields.get(2)) {
                addLine("属性：浅蓝，L");
            }
            if (fields.get(3) && printSize != 14) {
                addLine("零售价：¥180.00");
            }
        }
        // Added for every size, after the size-specific lines.
        addLine("||||||||||||||||\n6988888");

        findViewById(R.id.tv_printSample).setOnClickListener(v -> {
            Intent intent = new Intent(WiseActions.Bluetooth_Action);
            intent.putExtra("printType", 1);
            intent.putExtra("LabelPrintPreviewActivityTag", "LabelPrintPreviewActivityTag");
            intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
            intent.putExtra("printSize", printSize);
            // A missing ColorId or SizeId falls back to 1 or 2 before it is passed on.
            intent.putExtra("ColorId", getIntent().getIntExtra("ColorId", 1));
            intent.putExtra("SizeId", getIntent().getIntExtra("SizeId", 2));
            startActivity(intent);
        });
    }

    /**
     * Lines are plain TextViews appended in call order, which is the order they appear in the
     * preview.
     */
    private void addLine(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        contentLayout.addView(textView);
    }
}
