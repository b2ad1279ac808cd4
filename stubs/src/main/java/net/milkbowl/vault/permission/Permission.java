// Stand-in for Vault's Permission service: a permissions plugin tells each player's primary group.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {

    public abstract String getPrimaryGroup(Player player);
}
