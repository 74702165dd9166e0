/*
 * A fieldless marker event; a receiver learns only that one was sent.
 */
package com.lornetor.rwmbusiness.event;

public class RefreshKeyListEvent {
}
