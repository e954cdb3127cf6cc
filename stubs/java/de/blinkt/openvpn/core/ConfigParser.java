/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

/** Reads OpenVPN config text: one directive a line, its arguments after it; inline blocks such as <ca> are kept whole. */
public class ConfigParser {
    private final Map<String, String> options = new LinkedHashMap<>();

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder block = new StringBuilder();
                String inner;
                while ((inner = lines.readLine()) != null && !inner.trim().equals("</" + tag + ">")) {
                    block.append(inner).append('\n');
                }
                options.put(tag, block.toString());
                continue;
            }
            int space = line.indexOf(' ');
            options.put(space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1).trim());
        }
    }

    public VpnProfile convertProfile() throws IOException {
        if (!options.containsKey("remote")) {
            throw new IOException("The config names no remote server.");
        }
        return new VpnProfile();
    }
}
