// Stand-in for the game client: plays the loader's part at start (the mods' client entrypoints), makes a
// world with the local player and one other entity, and takes typed commands, one a line, printing what
// each did. Mod Menu's part is the "modmenu" command.
package standin.host;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3940;
import net.minecraft.class_437;
import net.minecraft.class_703;
import net.minecraft.class_9017;

public final class HostClient {
    private final class_310 client;
    private final int width;
    private final int height;

    private HostClient(int width, int height) {
        this.width = width;
        this.height = height;
        this.client = new class_310(width, height);
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HostClient host = args.length >= 2
                ? new HostClient(Integer.parseInt(args[0]), Integer.parseInt(args[1]))
                : new HostClient(480, 400);
        // Fabric Loader runs these entrypoints itself during start-up; here main calls
        // onInitializeClient on each one directly, once, before reading any command.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        System.out.println("ready: mods " + FabricLoader.getInstance().getModIds() + ", GUI " + host.width + "x" + host.height);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            if (!line.isBlank()) {
                try {
                    host.run(line.trim());
                } catch (RuntimeException | IOException exception) {
                    System.out.println("error: " + exception);
                }
            }
        }
    }

    private void run(String line) throws IOException {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Mod Menu opens one chosen mod's config screen and passes its own screen as
                    // the parent; here every factory gets a null parent and is opened in turn, so
                    // the last one stays open.
                    client.method_1507(api.getModConfigScreenFactory().create(null));
                }
                printScreenName();
            }
            case "screen" -> {
                printScreenName();
                if (client.getScreen() != null) {
                    client.getScreen().getChildren().forEach(widget -> printWidget(widget, ""));
                }
            }
            case "click" -> {
                class_339 clicked = screen().mouseClicked(number(words, 1), number(words, 2));
                System.out.println(clicked == null ? "clicked nothing" : "clicked " + clicked.getMessage().getString());
                printScreenName();
            }
            case "drag" -> {
                screen().mouseDragged(number(words, 1), number(words, 2));
                printScreenName();
            }
            case "key" -> {
                screen().keyPressed(new class_11908(words[1], words.length > 2 && words[2].equals("shift")));
                printScreenName();
            }
            case "type" -> {
                screen().charTyped(rest);
                printScreenName();
            }
            case "render" -> {
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                class_332 context = new class_332(image);
                context.method_25294(0, 0, width, height, 0xFF1E2426);
                screen().method_25394(context, -1, -1, 0.0F);
                ImageIO.write(image, "png", new File(rest));
                System.out.println("saved " + rest);
            }
            case "totem" -> {
                class_1297 entity = words[1].equals("self") ? client.field_1724 : words[1].equals("other") ? client.getOther() : null;
                if (entity == null) {
                    throw new IllegalArgumentException("totem takes self or other");
                }
                client.getWorld().getParticleManager().addEmitter(entity, class_2398.field_11220, 30);
                System.out.println(entity.getName() + " used a totem");
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int tick = 0; tick < ticks; tick++) {
                    client.tick();
                }
                System.out.println("ticked " + ticks + ", " + client.getWorld().getParticleManager().getParticles().size() + " particles");
            }
            case "particles" -> {
                System.out.println(client.getWorld().getParticleManager().getParticles().size() + " particles");
                client.getWorld().getParticleManager().getParticles().forEach(HostClient::printParticle);
            }
            case "clipboard" -> {
                if (!rest.isEmpty()) {
                    client.field_1774.method_1455(rest);
                }
                System.out.println("clipboard: " + client.field_1774.method_1460());
            }
            case "leave" -> {
                client.leaveWorld();
                System.out.println("left the world and joined a new one");
            }
            default -> System.out.println("unknown command: " + words[0]);
        }
    }

    private class_437 screen() {
        if (client.getScreen() == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.getScreen();
    }

    private static double number(String[] words, int index) {
        if (words.length <= index) {
            throw new IllegalArgumentException(words[0] + " takes X and Y");
        }
        return Double.parseDouble(words[index]);
    }

    private void printScreenName() {
        class_437 screen = client.getScreen();
        System.out.println(screen == null ? "screen: none (in game)"
                : "screen: " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\"");
    }

    private static void printWidget(class_339 widget, String indent) {
        System.out.printf(Locale.ROOT, "%s%s x=%d y=%d w=%d h=%d \"%s\"%s%s%s%s%n", indent, widget.getClass().getSimpleName(),
                widget.method_46426(), widget.method_46427(), widget.method_25368(), widget.method_25364(), widget.getMessage().getString(),
                widget instanceof class_342 field ? " text=\"" + field.method_1882() + "\"" : "",
                widget.field_22763 ? "" : " inactive", widget.isFocused() ? " focused" : "",
                widget.getTooltip() == null ? "" : " tooltip=\"" + widget.getTooltip().getText().getString() + "\"");
        if (widget instanceof class_9017 container) {
            container.method_48206(child -> printWidget(child, indent + "  "));
        }
    }

    private static void printParticle(class_703 particle) {
        String look = particle instanceof class_3940 billboard
                ? String.format(Locale.ROOT, " colour=%06X alpha=%02X", billboard.getColor(), Math.round(billboard.getAlpha() * 255.0F))
                : "";
        System.out.printf(Locale.ROOT, "%s age=%d/%d pos=(%.3f, %.3f, %.3f)%s%s scale=%.2f%n", particle.getClass().getSimpleName(),
                particle.getAge(), particle.getLifetime(), particle.getX(), particle.getY(), particle.getZ(),
                particle.isOnGround() ? " on-ground" : "", look, particle.getScale());
    }
}
