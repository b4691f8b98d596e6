// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (recipes read from data/ JSON).
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final Map<ResourceLocation, CraftingRecipe> recipes = new LinkedHashMap<>();

    /** Reads every data/<ns>/recipes/**.json in the classpath's directories; the first root wins an id. */
    public void load() {
        recipes.clear();
        try {
            for (URL root : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
                Path dir = Path.of(root.toURI());
                List<Path> files;
                try (Stream<Path> walk = Files.walk(dir)) {
                    files = walk.filter(Files::isRegularFile).toList();
                }
                for (Path file : files) {
                    ResourceLocation id = recipeId(dir.getParent().relativize(file).toString().replace('\\', '/'));
                    if (id != null) read(id, Files.newInputStream(file));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "data/<ns>/recipes/<name>.json" gives ns:name; any other path, or a name that is no valid id, gives null. */
    private static ResourceLocation recipeId(String path) {
        int slash = path.indexOf('/', 5);
        if (!path.startsWith("data/") || slash <= 5 || !path.startsWith("recipes/", slash + 1) || !path.endsWith(".json")) return null;
        return ResourceLocation.tryParse(path.substring(5, slash) + ":" + path.substring(slash + 9, path.length() - 5));
    }

    private void read(ResourceLocation id, InputStream in) throws IOException {
        JsonObject json;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        ResourceLocation type = json.has("type") ? ResourceLocation.tryParse(json.get("type").getAsString()) : null;
        RecipeSerializer<?> serializer = type == null ? null : ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
        // Only crafting recipes are kept, and JSON that fails to parse makes load throw, where
        // Minecraft logs the bad recipe and goes on.
        if (serializer != null && !recipes.containsKey(id) && serializer.m_6729_(id, json) instanceof CraftingRecipe recipe) {
            recipes.put(id, recipe);
        }
    }

    /**
     * Takes no recipe type, unlike Minecraft's, which searches only the given type.
     */
    public Optional<CraftingRecipe> getRecipeFor(CraftingContainer grid, Level level) {
        return recipes.values().stream().filter(recipe -> recipe.m_5818_(grid, level)).findFirst();
    }
}
