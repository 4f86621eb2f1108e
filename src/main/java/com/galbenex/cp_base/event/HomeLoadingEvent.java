/*
 * Empty event type that carries no fields, so only its class matters.
 */
package com.galbenex.cp_base.event;

public class HomeLoadingEvent {
}
