/*
 * Tests SocketCommunication against a one-shot listener on port 2003 that answer opens for each
 * request. The shared instance comes from a parsed XML element, and each test waits on the future
 * of answer so the port is free for the next listener.
 */
package org.taldelia.telescope.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.taldelia.telescope.client.constants;

/** SocketCommunication against a listener here that answers each request with a given reply. */
class SocketCommunicationTest implements constants {

	private static final int PORT = 2003;
	private static SocketCommunication communication;

	/** The instance is static, so this first getInstance, from a parsed element, serves every test. */
	@BeforeAll
	static void fromSettings() throws Exception {
		String xml = "<telescope><address>127.0.0.1</address><port>" + PORT + "</port></telescope>";
		communication = SocketCommunication.getInstance(new SAXReader().read(new StringReader(xml)).getRootElement());
	}

	/** Answers one request with reply, its op first and the rest apart, and gives back the request received. */
	private static CompletableFuture<ProtocolObjectTelescope> answer(ProtocolObjectTelescope reply) throws Exception {
		// Bound here, before the async task, so the client cannot connect before the listener
		// exists.
		ServerSocket listener = new ServerSocket(PORT);
		return CompletableFuture.supplyAsync(() -> {
			// Closing the listener after one request lets the next answer bind the port again.
			try (listener; Socket socket = listener.accept()) {
				// 4 bytes of op plus four 256-byte fields make 1028, the length getBytes gives
				// when every field is ASCII.
				byte[] request = new byte[4 + 4 * 256];
				new DataInputStream(socket.getInputStream()).readFully(request);
				byte[] bytes = reply.getBytes();
				// The reply goes out as the op, a 100 ms pause, then the rest, so the client must
				// gather a reply that arrives in pieces.
				socket.getOutputStream().write(bytes, 0, 4);
				Thread.sleep(100);
				socket.getOutputStream().write(bytes, 4, bytes.length - 4);
				return new ProtocolObjectTelescope(request);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void okReplyFromTheListenerNamedInTheElement() throws Exception {
		CompletableFuture<ProtocolObjectTelescope> request = answer(new ProtocolObjectTelescope(0, "OK"));
		assertEquals(METHOD_OK, communication.telescope(12, "", "3", "b", ""));
		assertEquals(12, request.get().getOperation());
		assertEquals("3", request.get().getFirstParameter());
		assertEquals("b", request.get().getSecondParameter());
	}

	@Test
	void errorEmptyAndNonResponseRepliesAreErrors() throws Exception {
		// A message starting with ERROR, an empty message and an op other than 0 must each give
		// METHOD_ERROR.
		ProtocolObjectTelescope[] replies = { new ProtocolObjectTelescope(0, "ERROR: no mount"),
				new ProtocolObjectTelescope(0, ""), new ProtocolObjectTelescope(1, "OK") };
		for (ProtocolObjectTelescope reply : replies) {
			CompletableFuture<ProtocolObjectTelescope> request = answer(reply);
			assertEquals(METHOD_ERROR, communication.telescope(1), reply.getMessage());
			// Waiting here frees the port before the next reply is armed.
			request.get();
		}
	}

	@Test
	void noListenerIsAnError() {
		// No answer is armed, so the refused connection must come back as METHOD_ERROR, not as an
		// exception.
		assertEquals(METHOD_ERROR, communication.telescope(1));
	}
}
