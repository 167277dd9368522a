/*
 * Mutable holder for one network request's outcome, and responseCode stays -1 until it is
 * assigned.
 */
package ru.belrolia.dynamics.util.network;

public class RequestResult {
    public String message;
    public int responseCode = -1;
    public String result;
    public String lastModified;
}
