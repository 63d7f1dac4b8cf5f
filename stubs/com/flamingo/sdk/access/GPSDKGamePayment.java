// Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what ThirdApi uses.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public float mItemOrigPrice;
    public String mItemId;
    public int mItemCount;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mReserved;
}
