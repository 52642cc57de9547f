package com.alrenix.leshifu.model.home;

import java.io.Serializable;

/**
 * Feedback detail of an order; no member is read by the app.
 */
@SuppressWarnings("serial")
public class OrderFreedbackDetilModel implements Serializable {
}
