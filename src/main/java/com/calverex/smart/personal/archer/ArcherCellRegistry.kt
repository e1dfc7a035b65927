package com.calverex.smart.personal.archer

import com.calverex.smart.archer.api.cell.IArcherCell
import java.util.Properties

/**
 * The archer cells (classes marked @ArcherCell) by the cell type that a list's config names them
 * with: the resource archer_cells.properties, cell type = class. Each list gets its own instance.
 */
internal object ArcherCellRegistry {

    private const val REGISTRY = "archer_cells.properties"

    private val registry: Properties by lazy {
        Properties().apply {
            ArcherCellRegistry::class.java.classLoader?.getResourceAsStream(REGISTRY)?.use { load(it) }
        }
    }

    fun create(cellType: String): IArcherCell? {
        val name = registry.getProperty(cellType) ?: return null
        return Class.forName(name).getDeclaredConstructor().newInstance() as? IArcherCell
    }
}
