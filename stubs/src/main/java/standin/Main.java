// The start of the stand-in host: a server with NBTAPI and the stand-in plugins named as
// arguments, then the plugin on the classpath; each line of standard input runs as a console
// command until "stop", which ends the process.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        server.startStandIn("NBTAPI");
        for (String name : args) server.startStandIn(name);
        server.enable(server.loadPlugin());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.trim().isEmpty()) server.dispatchCommand(server.getConsoleSender(), line);
            server.getScheduler().drain();
        }
        server.shutdown();
        // Like a server, the process ends here, whatever threads libraries left running.
        System.exit(0);
    }
}
