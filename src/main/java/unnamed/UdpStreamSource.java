/*
 * Reads a UDP stream, unicast or multicast, from the host and port of a URI, and serves each
 * received datagram to read calls in pieces until it is used up. open binds the socket, joining
 * the group for a multicast address. read pulls one datagram at a time through a single reused
 * 2000-byte buffer, and close leaves the group and releases everything. The opened flag pairs one
 * onClosed with each successful open.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public final class UdpStreamSource extends StreamSourceBase {

    public final int socketTimeoutMillis;
    public final byte[] packetBuffer;
    public final DatagramPacket packet;
    public Uri uri;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    public int packetRemaining;
    public boolean opened;

    public UdpStreamSource() {
        super(true);
        this.socketTimeoutMillis = 8000;
        // A datagram longer than this buffer is cut to its size by receive.
        this.packetBuffer = new byte[2000];
        final byte[] buffer = this.packetBuffer;
        this.packet = new DatagramPacket(buffer, 0, buffer.length);
    }


    @Override
    public final long open(final StreamSpec streamSpec) throws StreamSourceException {
        this.uri = streamSpec.uri;
        final String host = this.uri.getHost();
        // A URI without a host fails here with a NullPointerException, before onOpening is called.
        host.getClass();
        final int port = this.uri.getPort();
        this.onOpening();
        try {
            this.address = InetAddress.getByName(host);
            final InetSocketAddress socketAddress = new InetSocketAddress(this.address, port);
            if (this.address.isMulticastAddress()) {
                this.multicastSocket = new MulticastSocket(socketAddress);
                this.multicastSocket.joinGroup(this.address);
                // socket points to the multicast socket as well, so read and close use one field
                // for both kinds.
                this.socket = this.multicastSocket;
            }
            else {
                this.socket = new DatagramSocket(socketAddress);
            }
            // A receive that waits longer than 8 seconds throws SocketTimeoutException, which read
            // reports with code 2002.
            this.socket.setSoTimeout(this.socketTimeoutMillis);
        }
        catch (SecurityException ex) {
            throw new StreamSourceException(2006, ex);
        }
        catch (IOException ex2) {
            throw new StreamSourceException(2001, ex2);
        }
        // Set only after the socket is ready, so a failed open never leads to onClosed.
        this.opened = true;
        this.onOpened(streamSpec);
        return -1L;
    }

    @Override
    public final void close() {
        this.uri = null;
        if (this.multicastSocket != null) {
            // A failure to leave the group is ignored, so the socket below is still closed.
            try {
                final InetAddress address = this.address;
                address.getClass();
                this.multicastSocket.leaveGroup(address);
            }
            catch (IOException ex) {}
            this.multicastSocket = null;
        }
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
        }
        this.address = null;
        this.packetRemaining = 0;
        if (this.opened) {
            this.opened = false;
            onClosed();
        }
    }

    @Override
    public final int read(final byte[] array, final int offset, final int len) {
        // read declares no exceptions, so every Throwable, including the ones built below, passes
        // through rethrow as is.
        try {
            // A zero-length request returns at once and never waits for a datagram.
            if (len == 0) {
                return 0;
            }
            // A new datagram is received only once the previous one has been fully consumed.
            if (this.packetRemaining == 0) {
                try {
                    this.socket.getClass();
                    this.socket.receive(this.packet);
                }
                catch (SocketTimeoutException cause) {
                    throw new StreamSourceException(2002, cause);
                }
                catch (IOException cause2) {
                    throw new StreamSourceException(2001, cause2);
                }
                this.packetRemaining = this.packet.getLength();
                onBytesRead(this.packetRemaining);
            }
            final int length = this.packet.getLength();
            final int remaining = this.packetRemaining;
            final int min = Math.min(remaining, len);
            // Copying resumes where the previous read stopped. For a 1316-byte datagram and len
            // 1000, the first read copies bytes 0 to 999, the next copies the remaining 316, and
            // only the read after that receives again.
            System.arraycopy(this.packetBuffer, length - remaining, array, offset, min);
            this.packetRemaining -= min;
            return min;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
