// Bare stand-in for the Play Store's billing service interface: only a field's type here.
package com.android.vending.billing;

public interface IInAppBillingService {
}
