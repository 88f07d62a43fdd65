// Stand-in for Minecraft's narration builder: collects what a widget narrates.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6382 {
    public final List<String> narrations = new ArrayList<>();
}
