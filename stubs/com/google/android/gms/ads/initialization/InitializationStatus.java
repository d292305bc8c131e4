/*
 * Stand-in for the Google Mobile Ads initialization status, handed to the completion listener.
 */
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's status has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
