/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package org.taldelia.telescope.communication;

public class SocketCommunication {}
