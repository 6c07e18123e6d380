// Stand-in for a MongoDB server (not the real one): mongo-java-server's in-memory backend on 127.0.0.1.
package standin;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public final class MongoStandIn {
    private MongoStandIn() { }

    /** Listens on 127.0.0.1 at the port, or at a free one for 0; getLocalAddress() tells which. */
    public static MongoServer start(int port) {
        // Data lives in memory only and is gone when the process ends, unlike MongoDB.
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        return server;
    }
}
