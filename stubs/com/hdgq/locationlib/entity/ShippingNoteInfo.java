// Stand-in for the freight platform SDK's shipping note.
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {
    public String shippingNoteNumber;
}
