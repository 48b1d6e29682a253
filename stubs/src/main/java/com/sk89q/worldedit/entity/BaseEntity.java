// Stand-in for WorldEdit's com.sk89q.worldedit.entity.BaseEntity.
package com.sk89q.worldedit.entity;

public class BaseEntity {
}
