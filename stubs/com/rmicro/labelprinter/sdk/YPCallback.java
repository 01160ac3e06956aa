// Stand-in for the R-micro YP-1 SDK's callback (activities implement it); the three state reports.
package com.rmicro.labelprinter.sdk;

public interface YPCallback {
    void onPrinterState(MalibYpSdkApi.PrinterState state);

    void onPrinterBTState(MalibYpSdkApi.BTState state, PrinterInfo info);

    void onPrinterConState(MalibYpSdkApi.PrinterConState state, PrinterInfo info);
}
