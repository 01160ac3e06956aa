// Stand-in for vivo push's action callback (the vendor's push service is absent here); state 0 is success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
