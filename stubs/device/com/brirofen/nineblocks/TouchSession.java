/*
 * The start: plays a file of touch lines on the device stand-in (run only when asked:
 * mvn -q test -Dtest=TouchSession -Dtouches=FILE). Lines: wait MS, tap X Y, swipe X0 Y0 X1 Y1,
 * back, exit; screen pixels of a 720x1280 surface, y downward. A touch is followed by half a second
 * of frames, so that the screen it leads to is on top when it is printed. At the end it prints the
 * saved preference stores, the banner's visibility and the addresses opened.
 */
package com.brirofen.nineblocks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class TouchSession {

    @Test
    public void play() throws Exception {
        Device device = new Device();
        System.out.println("start: " + device.screen().getClass().getSimpleName());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("touches")))) {
            String[] word = line.trim().split("\\s+");
            switch (word[0]) {
                case "wait": device.waitMs(Long.parseLong(word[1])); break;
                case "tap": device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); device.waitMs(500); break;
                case "swipe": device.swipe(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
                        Float.parseFloat(word[3]), Float.parseFloat(word[4])); device.waitMs(500); break;
                case "back": device.back(); device.waitMs(500); break;
                case "exit": device.exit(); break;
                default: continue;
            }
            System.out.println(line.trim() + ": " + device.screen().getClass().getSimpleName());
        }
        for (String store : new String[]{"9 Blocks", "TexturesPreference", "missionPreference"})
            System.out.println(store + ": " + new TreeMap<>(device.preferences(store).getAll()));
        System.out.println("banner visible: " + device.bannerVisible());
        System.out.println("opened: " + device.openedAddresses());
    }
}
