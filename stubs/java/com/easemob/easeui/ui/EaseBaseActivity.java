// Stand-in for EaseUI 2.x's EaseBaseActivity: a support-v4 FragmentActivity that sets no content view.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
