package exceptions;

import java.io.IOException;

/**
 * An I/O failure that comes from the server's HTTP status rather than from the network.
 */
public class HttpCodeException extends IOException {
}
