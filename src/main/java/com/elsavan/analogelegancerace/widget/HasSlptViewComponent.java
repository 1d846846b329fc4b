/*
 * Lets a widget supply its own views for the low-power display, built with the hosting service as
 * context.
 */
package com.elsavan.analogelegancerace.widget;

import android.app.Service;

import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.util.List;

/**
 * A widget that also shows on the low-power (SLPT) display: it builds the views for it.
 */
public interface HasSlptViewComponent {
    List<SlptViewComponent> buildSlptViewComponent(Service service);
}
