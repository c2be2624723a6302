/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

/** Request for a new upload ticket (no fields). */
public class CreateTicketRequest {
}
