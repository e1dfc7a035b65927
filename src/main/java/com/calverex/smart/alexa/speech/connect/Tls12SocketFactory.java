/*
 * Wraps another SSLSocketFactory so that each socket it creates, if it is an SSLSocket, has only
 * TLSv1.2 enabled, while cipher-suite queries pass straight through.
 */
package com.calverex.smart.alexa.speech.connect;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {

  private static final String[] protocols = {"TLSv1.2"};

  /**
   * Does the real socket creation; it must be set before any method is called, since each one
   * dereferences it.
   */
  SSLSocketFactory delegate;


  // Restricts SSL sockets to TLSv1.2
  private Socket enableTls12(Socket socket) {
    // Sockets that are not SSLSockets are returned unchanged.
    if (socket instanceof SSLSocket) {
      ((SSLSocket) socket).setEnabledProtocols(protocols);
    }
    return socket;
  }

  @Override
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
    return enableTls12(delegate.createSocket(s, host, port, autoClose));
  }

  @Override
  public String[] getDefaultCipherSuites() {
    // Cipher suites are left as the delegate reports them; only the protocol version is narrowed.
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return enableTls12(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException {
    return enableTls12(delegate.createSocket(host, port, localHost, localPort));
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    return enableTls12(delegate.createSocket(host, port));
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
  }
}
