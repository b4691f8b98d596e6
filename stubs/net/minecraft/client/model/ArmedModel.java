// Plain stand-in for Minecraft's net.minecraft.client.model.ArmedModel (marks a model that holds items).
package net.minecraft.client.model;

public interface ArmedModel {}
