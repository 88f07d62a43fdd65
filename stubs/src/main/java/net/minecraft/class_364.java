// Stand-in for Minecraft's GUI element.
package net.minecraft;

public interface class_364 {
}
