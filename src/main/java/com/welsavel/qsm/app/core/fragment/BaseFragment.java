package com.welsavel.qsm.app.core.fragment;

import android.app.Fragment;

/**
 * Fragment基类，宿主为BaseActivity（android.app.Activity），因此使用android.app.Fragment
 */
public class BaseFragment extends Fragment {
}
