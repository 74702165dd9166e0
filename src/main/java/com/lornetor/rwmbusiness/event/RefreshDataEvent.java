/*
 * A marker event with no fields; only its type is carried.
 */
package com.lornetor.rwmbusiness.event;

public class RefreshDataEvent {
}
